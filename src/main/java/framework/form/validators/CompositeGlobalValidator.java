/*
 * Builds form-wide validators as trees whose leaves take over the per-binding validators of one
 * binding and whose and/or nodes combine two subtrees. A leaf runs each validator it took on the
 * component's value and reports messages straight to the collector. An and node evaluates both
 * sides so both report. An or node buffers the messages from both sides and forwards them only
 * when both sides fail. A leaf must be built after its binding's validators are registered, since
 * building it removes them from the binding.
 */
package framework.form.validators;

import framework.form.BindingManager;
import framework.form.IBinding;
import framework.form.IBindingValidator;
import framework.form.IGlobalValidator;
import framework.form.IValidationMessageCollector;

import java.util.ArrayList;
import java.util.List;

abstract public class CompositeGlobalValidator implements IGlobalValidator
{
	/**
	 * Holds one reported message until an or node decides whether to pass it on.
	 */
	private static class Message
	{
		public IBinding[] bindings;
		public String message;
		public int type;
		
		public Message( String message, int type, IBinding[] bindings )
		{
			this.bindings = bindings;
			this.message = message;
			this.type = type;
		}
	}

	/**
	 * Keeps messages in arrival order instead of reporting them; when messageString is non-null it
	 * replaces the text of every buffered message, so an or node can show one combined wording.
	 */
	private static class BufferedValidationMessageCollector implements IValidationMessageCollector
	{
		private List<Message> messages = new ArrayList<Message>();
		private String messageString;
		
		public BufferedValidationMessageCollector( String messageString )
		{
			this.messageString = messageString;
		}
		
		public void addMessage(String message, int type, IBinding binding)
		{
			// A null binding is stored as an empty array, so flush later reports it through the
			// no-binding overload.
			addMessage( message, type, binding != null ? new IBinding[] { binding } : new IBinding[] {} );
		}
	
		public void addMessage(String message, int type, IBinding[] bindings)
		{
			messages.add( new Message( this.messageString != null ? this.messageString : message, type, bindings ) );
		}

		public void addMessage(String message, int type)
		{
			addMessage( message, type, new IBinding[] {} );
		}

		public void reset()
		{
			messages.clear();
		}
		
		public void flush( IValidationMessageCollector c )
		{
			for ( Message m : messages )
			{
				// Picks the collector overload by binding count, so a message recorded with one
				// binding or none is passed on the same way it arrived.
				switch( m.bindings.length )
				{
				case 0:
					c.addMessage( m.message, m.type );
					break;
				case 1:
					c.addMessage( m.message, m.type, m.bindings[0] );
					break;
				default:
					c.addMessage( m.message, m.type, m.bindings );
				}
			}
		}
	}
	
	private static class BindingCompositeGlobalValidator extends CompositeGlobalValidator
	{
		private IBinding binding;
		private IBindingValidator[] validators;
		private boolean[] convertBeforeValidation;
		
		public BindingCompositeGlobalValidator( IBinding binding )
		{
			this.binding = binding;
			
			// remove all validators because they are to be used globally
			this.validators = binding.getValidators();
			// Each validator's convert flag is read before that validator is removed, so validate
			// can still choose converted or raw values for it.
			this.convertBeforeValidation = new boolean[this.validators.length];
			for ( int ii = 0; ii < this.validators.length; ++ii )
			{
				convertBeforeValidation[ii] = binding.isConvertBeforeValidation( this.validators[ii] );
				binding.removeValidator( this.validators[ii] );
			}
		}
	
		public boolean validate(BindingManager manager, IValidationMessageCollector c)
		{
			// A disabled component counts as valid and reports nothing.
			if ( !binding.getComponentAdapter().getComponent().isEnabled() )
				return true;
			
			boolean ret = true;
			for ( int ii = 0; ii < this.validators.length; ++ii )
			{
				// The value is fetched again for each validator, because each may need the
				// converted or the raw form.
				Object value = convertBeforeValidation[ii] ?
						binding.getComponentAdapterConvertedValue() :
						binding.getComponentAdapter().getValue();
				// Non-short-circuit &= runs and reports every validator even after an earlier one
				// fails; any false result makes the leaf fail.
				ret &= this.validators[ii].validateValue( value, binding, c );
			}
			
			return ret;
		}
	}

	private static class OrCompositeGlobalValidator extends CompositeGlobalValidator
	{
		private CompositeGlobalValidator v1;
		private CompositeGlobalValidator v2;
		private String message;
		
		public OrCompositeGlobalValidator( CompositeGlobalValidator v1, CompositeGlobalValidator v2, String message )
		{
			this.v1 = v1;
			this.v2 = v2;
			this.message = message;
		}
	
		public boolean validate( BindingManager manager, IValidationMessageCollector c )
		{
			// A fresh buffer per call keeps messages from an earlier validation out of this one.
			BufferedValidationMessageCollector buf = new BufferedValidationMessageCollector( this.message );
			boolean v1Ok = v1.validate( manager, buf );
			if ( !v1Ok )
			{
				// v2 runs only when v1 fails; when either side passes, everything buffered so far
				// is dropped, including v1's warnings.
				boolean v2Ok = v2.validate( manager, buf );
				if ( !v2Ok )
				{
					// Example: with message "Enter A or B", if each side buffers one error, c
					// receives two "Enter A or B" messages, each keeping its own bindings.
					buf.flush( c );
					return false;
				}
				else
					return true;
			}
			else
				return true;
		}
	}
	
	private static class AndCompositeGlobalValidator extends CompositeGlobalValidator
	{
		private CompositeGlobalValidator v1;
		private CompositeGlobalValidator v2;
		
		public AndCompositeGlobalValidator( CompositeGlobalValidator v1, CompositeGlobalValidator v2 )
		{
			this.v1 = v1;
			this.v2 = v2;
		}
	
		public boolean validate( BindingManager manager, IValidationMessageCollector c )
		{
			// Single & evaluates both sides, so the second subtree still reports its messages when
			// the first has failed.
			return v1.validate( manager, c ) & v2.validate( manager, c );
		}
	}
	
	public static CompositeGlobalValidator binding( IBinding binding )
	{
		return new BindingCompositeGlobalValidator( binding );
	}

	public static CompositeGlobalValidator and( CompositeGlobalValidator v1, CompositeGlobalValidator v2 )
	{
		return new AndCompositeGlobalValidator( v1, v2 );
	}

	public static CompositeGlobalValidator or( CompositeGlobalValidator v1, CompositeGlobalValidator v2 )
	{
		// With a null message, each buffered message keeps its own text when flushed.
		return or( v1, v2, null );
	}

	public static CompositeGlobalValidator or( CompositeGlobalValidator v1, CompositeGlobalValidator v2, String message )
	{
		return new OrCompositeGlobalValidator( v1, v2, message );
	}

	/**
	 * Wraps each binding in its own leaf, which takes its validators away from the binding at this
	 * call.
	 */
	public static CompositeGlobalValidator and( IBinding b1, IBinding b2 )
	{
		return and( 
				new BindingCompositeGlobalValidator( b1 ), 
				new BindingCompositeGlobalValidator( b2 ) );
	}

	public static CompositeGlobalValidator or( IBinding b1, IBinding b2 )
	{
		return or( 
				new BindingCompositeGlobalValidator( b1 ), 
				new BindingCompositeGlobalValidator( b2 ) );
	}

	public static CompositeGlobalValidator or( IBinding b1, IBinding b2, String message )
	{
		return or( 
				new BindingCompositeGlobalValidator( b1 ), 
				new BindingCompositeGlobalValidator( b2 ),
				message );
	}
}
