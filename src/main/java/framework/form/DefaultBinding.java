package framework.form;

import framework.form.converters.NopValueConverter;
import framework.form.internal.ValueConverterFactory;
import framework.form.validators.NotEmptyCollectionValidator;
import framework.form.validators.NotEmptyStringValidator;
import framework.form.validators.NotNullObjectValidator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Binds an {@link IBeanProperty} object with an {@link IComponentAdapter} by
 * means of an {@link IValueConverter}. Has the additional responsibility of
 * maintaining a list of {@link IBindingValidator} objects to use at validation
 * time.
 * <br><br>
 * When validation occurs, all {@link IBindingValidator}s operate on 
 * the same IComponentAdapter, but some may need the converted value of the
 * bean property type while others need the raw component adapter value.
 * Therefore, ValidatorInfo indicates to the IBinding whether or not the data 
 * in the {@link IComponentAdapter} should be sent to the 
 * {@link IBindingValidator} as a raw {@link IComponentAdapter} value or as the
 * converted leftType value. 
 */
public class DefaultBinding implements IBinding {
	/*
	 * Sufficient information for propagating bean property value to 
	 * the component adapter and back: IBeanProperty, IComponentAdapter,
	 * IValueConverter
	 */
	private IBeanProperty m_beanProperty;
	private IComponentAdapter m_componentAdapter;
	private IValueConverter m_valueConverter;
	
	/* 
	 * pairs a validator with its convertBeforeValidate flag.
	 */ 
	private static class ValidatorInfo {
		public IBindingValidator validator;
		public boolean convertBeforeValidate;
		
		public ValidatorInfo(IBindingValidator validator, boolean convertBeforeValidate) {
			this.validator = validator;
			this.convertBeforeValidate = convertBeforeValidate;
		}
	}
	
	/* 
	 * this listener is installed on the component adapter
	 * while {@link m_immediateBeans} has bean references in it.
	 */
	private IValueChangeListener m_immediateListener;
	
	/* 
	 * this set is used with the listener {@link m_immediateListener}
	 */
	private Set<Object> m_immediateBeans;
	
	/* 
	 * every {@link IBinding} can have a list of {@link IBindingValidator}s
	 * that can be used to validate data in the component adapter
	 */
	private List<ValidatorInfo> m_validatorInfos;

	private IBindingValidator m_requiredValidator;
	
	/**
	 * Constructor expects an {@link IBeanProperty} and an {@link IComponentAdapter}. 
	 * It then tries to match the bean property type with the component adapter value
	 * type and picks a suitable {@link IValueConverter}. If one 
	 * cannot be found, an exception is thrown.
	 * @param beanProperty an {@link IBeanProperty} object hopefully working with the component adapter
	 * @param componentAdapter an {@link IComponentAdapter} hopefully in line with the BeanProperty
	 */
	public DefaultBinding(IBeanProperty beanProperty, IComponentAdapter componentAdapter) {
		this(beanProperty, componentAdapter, null);
	}

	/**
	 * Most flexible constructor: {@link IBeanProperty}, {@link IComponentAdapter}, and {@link IValueConverter}
	 * are simply assembled into an {@link IBinding}. If the converter is null, one
	 * will be chosen.
	 */
	public DefaultBinding(IBeanProperty beanProperty, IComponentAdapter componentAdapter, IValueConverter valueConverter) {
		m_immediateListener = null;
		m_immediateBeans = new HashSet<Object>();
		m_validatorInfos = new ArrayList<ValidatorInfo>();

		m_beanProperty = beanProperty;
		m_componentAdapter = componentAdapter;
		
		setConverter(valueConverter);
	}
	
	/**
	 * Sets an {@link IBinding} to immediate type for a bean. Specifically, whenever the
	 * value changes on the component adapter the value is set to the bean property.
	 * <code>bSet</code> can be set to false to turn the notification off for that bean. 
	 * @param bean bean for which to set this binding immediate or not
	 * @param bSet if true, set the binding immediate
	 */
	public void setImmediate(Object bean, boolean bSet) {
		if (bSet) {
			if (m_immediateListener == null) {
				// One shared listener per binding pushes each change into every registered bean.
				m_immediateListener = new IValueChangeListener() {
					public void valueChange(ValueChangeEvent evt) {
						for (Object bean : m_immediateBeans) {
							updateBeanProperty(bean);
						}
					}
				};
				m_componentAdapter.addValueChangeListener(m_immediateListener);
			}
			// The set makes registering the same bean twice a no-op, and equal beans count as one.
			m_immediateBeans.add(bean);
		} else if (m_immediateBeans != null) {
			m_immediateBeans.remove(bean);
			// The listener is removed only once the last bean is gone, so the adapter never keeps
			// a listener with no bean to update.
			if (m_immediateBeans.size() == 0) {
				m_componentAdapter.removeValueChangeListener(m_immediateListener);
				m_immediateListener = null;
			}
		}
	}
	
	/**
	 * Return the bean property that represents the model side of this model/UI binding
	 * @return bean property object
	 */
	public IBeanProperty getBeanProperty() {
		return m_beanProperty;
	}
	
	/**
	 * Return the component adapter of this binding
	 * @return component adapter
	 */
	public IComponentAdapter getComponentAdapter() {
		return m_componentAdapter;
	}
	
	/**
	 * Sets the converter between the bean property value and the component adapter value.
	 * If null, a default converter is chosen; otherwise its types must match the binding.
	 * @param converter value converter, or null
	 */
	public void setConverter(IValueConverter converter) {
		Class<?> beanPropertyType = m_beanProperty.getPropertyType();
		Class<?> componentAdapterType = m_componentAdapter.getValueType(); 
		
		if (converter == null) {
			// If the adapter value already fits the property type, values pass through unchanged
			// with no conversion.
			if (beanPropertyType.isAssignableFrom(componentAdapterType)) {
				m_valueConverter = new NopValueConverter(componentAdapterType);
			} else {			
				m_valueConverter = ValueConverterFactory.getConverter(m_beanProperty.getPropertyType(), 
						m_componentAdapter.getValueType());
								
				if (m_valueConverter == null) {
					throw new BindingException("Cannot bind property " + m_beanProperty.getPropertyName() +
							" with type " + 
							m_beanProperty.getPropertyType().getName() +
							" belonging to bean class " +
							m_beanProperty.getClass().getName() +
							" to component adapter " +
							m_componentAdapter.getClass().getName() +
							" with type " + m_componentAdapter.getValueType().getName() +
							". A default converter cannot be found. This binding requires an explicit converter.");
				}
			}
		} else {
			// Explicit converters need exact type identity on both sides; a subtype or supertype
			// is rejected.
			if (beanPropertyType != converter.getLeftType()) {
				throw new BindingException("Cannot bind property " + m_beanProperty.getPropertyName() +
						" with type " + 
						m_beanProperty.getPropertyType().getName() +
						" belonging to bean class " +
						m_beanProperty.getClass().getName() +
						" to component adapter " +
						m_componentAdapter.getClass().getName() +
						" with type " + m_componentAdapter.getValueType().getName() +
						". Bean property type doesn't match converter leftType having type " + 
						converter.getLeftType().getName());
			}
			if (componentAdapterType != converter.getRightType()) {
				throw new BindingException("Cannot bind property " + m_beanProperty.getPropertyName() +
						" with type " + 
						m_beanProperty.getPropertyType().getName() +
						" belonging to bean class " +
						m_beanProperty.getClass().getName() +
						" to component adapter " +
						m_componentAdapter.getClass().getName() +
						" with type " + m_componentAdapter.getValueType().getName() +
						". Component adapter type doesn't match converter rightType having type " + 
						converter.getRightType().getName());
			}
			m_valueConverter = converter;
		}
	}
	
	public IValueConverter getConverter() {
		return m_valueConverter;
	}
	
	/**
	 * Using the converter, get a value from the component adapter,
	 * convert it to the expected value of the bean property, and
	 * set the bean property to that value.
	 * @param bean Bean to operate on
	 */
	public void updateBeanProperty(Object bean) {
		m_beanProperty.setPropertyValue(bean, getComponentAdapterConvertedValue());
	}
	
	/**
	 * Gets the component adapter value converted to the bean property type.
	 */
	public Object getComponentAdapterConvertedValue() {
		return m_valueConverter.toLeftType(m_componentAdapter.getValue());
	}
	
	/**
	 * Using the converter, get a value from the bean, convert it
	 * to the rightType expected by the component adapter, and set the
	 * data found in the adapter to that value. Does the reverse of
	 * {@link updateBeanProperty}.
	 * @param bean Bean to operate on
	 */
	public void updateComponentAdapter(Object bean) {
		Object value = m_beanProperty.getPropertyValue(bean);
		m_componentAdapter.setValue(m_valueConverter.toRightType(value));
	}
	
	/**
	 * Adds an {@link IBindingValidator} object to the {@link IBinding}. The
	 * <code>boolean</code> argument controls how the data will be passed 
	 * at validation time to the {@link IBindingValidator} object: if the
	 * flag is turned on, the data will be converted and the converted value
	 * will be sent to the 
	 * {@link IBindingValidator}. If the flag is false, no conversion is
	 * involved in sending data.
	 */
	public IBinding addValidator(IBindingValidator validator, boolean convertBeforeValidate) {
		m_validatorInfos.add(new ValidatorInfo(validator, convertBeforeValidate));
		return this;
	}

	/**
	 * Has a getter for all of the {@link IBindingValidator}s set for this binding.
	 */
	public IBindingValidator[] getValidators() {
		int size = m_validatorInfos.size();
		IBindingValidator[] ret = new IBindingValidator[size];
		int index = 0;
		for (ValidatorInfo info : m_validatorInfos) {
			ret[index++] = info.validator;
		}
		return ret;
	}
	
	/**
	 * Looks for the {@link ValidatorInfo} associated with the
	 * {@link IBindingValidator v} object and finds out whether
	 * it converts before validation.
	 */
	public boolean isConvertBeforeValidation(IBindingValidator v) {
		int index = findValidatorInfoIndex(v);
		if (index >= 0 && m_validatorInfos.get(index).convertBeforeValidate) {
			return true;
		}
		return false;
	}
	
	/**
	 * Removes an {@link IBindingValidator} from the binding
	 */
	public void removeValidator(IBindingValidator validator) {
		int index = findValidatorInfoIndex(validator);
		if (index >= 0) {
			m_validatorInfos.remove(index);
		}
	}
	
	/**
	 * This is the primary validation function. The {@link IBinding} goes through its
	 * list of {@link IBindingValidator}s and passes each either the converted or the raw
	 * component adapter value, depending on what was specified for that
	 * {@link IBindingValidator}. Messages are collected in the
	 * {@link IValidationMessageCollector}. A disabled component is always valid.
	 * If <code>validateAll</code> is <code>true</code>, then all of the {@link IBindingValidator}s
	 * in the {@link IBinding} get a chance to test. Otherwise, the validation method
	 * will stop as soon as one fails. 
	 * @param c collector for validation messages
	 * @param validateAll whether to continue after a failure
	 * @return true if all validators that ran succeeded
	 */
	public boolean validateBinding(IValidationMessageCollector c, boolean validateAll) {
		// Disabled components skip all validators, which is why BindingManager revalidates when
		// "enabled" changes.
		if (!m_componentAdapter.getComponent().isEnabled()) {
			return true;
		}
		
		boolean ret = true;
		if (m_validatorInfos != null) {
			Iterator<ValidatorInfo> i = m_validatorInfos.iterator();
			// Without validateAll, stops after the first validator that returns false.
			while (i.hasNext() && (validateAll || ret)) { 
				ValidatorInfo info = i.next();
				/*
				 * if so, get the converted value for validation
				 * else get the raw component adapter value
				 */
				Object value = info.convertBeforeValidate ? m_valueConverter.toLeftType(m_componentAdapter.getValue()) : m_componentAdapter.getValue();
				ret &= info.validator.validateValue(value, this, c);				
			}
		}
		return ret;
	}
	
	/*
	 * finds the index of an {@link IBindingValidator} found
	 * in the list of {@link ValidatorInfo} metadata objects.
	 */
	private int findValidatorInfoIndex(IBindingValidator v) {
		int index = -1;
		if (m_validatorInfos == null) {
			return index;
		}
		for (int ii = 0; ii < m_validatorInfos.size(); ii++) {
			ValidatorInfo info = m_validatorInfos.get(ii);
			// Match is by identity, not equals, so only the same validator instance is found.
			if (info.validator == v) {
				index = ii;
				break;
			}
		}
		return index;
	}
	

	@Override
	public IBinding setRequired(boolean set, String errorMessage) {
		// Calling again while already required keeps the first validator and ignores the new error
		// message.
		if (set) {
			if (m_requiredValidator != null) {
				return this;
			} else {
				m_requiredValidator = createRequiredValidator(errorMessage);
				// The required validator gets the converted value, so it checks the bean-side type
				// chosen below.
				addValidator(m_requiredValidator, true);
			}
		} else {
			if (m_requiredValidator == null) {
				return this;
			} else {
				removeValidator(m_requiredValidator);
				m_requiredValidator = null;
			}
		}
		return this;
	}

	private IBindingValidator createRequiredValidator(String errorMessage) {
		int errorType = IValidationMessageCollector.ERROR_MESSAGE;
		Class<?> propType = getBeanProperty().getPropertyType();
		// The validator kind follows the property type: String, then Collection, then any other
		// object tested for null.
		if (String.class.isAssignableFrom(propType)) {
			return new NotEmptyStringValidator(errorMessage, errorType);
		} else if (Collection.class.isAssignableFrom(propType)) {
			return new NotEmptyCollectionValidator(errorMessage, errorType);
		} else {
			return new NotNullObjectValidator(errorMessage, errorType);
		}

	}
}
