/*
 * Accepts validation messages and drops them: every addMessage overload and reset has an empty
 * body, so nothing is stored or shown.
 */
package framework.form.internal;

import framework.form.IBinding;
import framework.form.IValidationMessageCollector;

public class NullValidationMessageCollector implements IValidationMessageCollector {
	
	public NullValidationMessageCollector() {
	}

	public void addMessage(String message, int type) {
	}

	public void addMessage(String message, int type, IBinding binding) {
	}

	public void addMessage(String message, int type, IBinding[] bindings) {
	}

	public void reset() {
	}

}
