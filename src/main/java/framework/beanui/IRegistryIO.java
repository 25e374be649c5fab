package framework.beanui;

import framework.FRegistryManager;

/**
 * Conversioni Java/String avvengono tramite IRegistryIO.
 */
public interface IRegistryIO {
	/**
	 * Conversione di tipi Java in String, 
	 * delegando al FRegistryManager la scrittura.
	 *
	 * @param manager il registro dell'applicazione
	 * @param path il percorso dell'oggetto java
	 * @param key il nome dell'oggetto java
	 * @param value valore dell'oggetto
	 */
	void write(FRegistryManager manager, String path, String key, Object value);

	/**
	 * Conversione inversa, da String a Java.
	 * 
	 * @param manager il registro dell'applicazione
	 * @param path il percorso dell'oggetto java
	 * @param key il nome dell'oggetto java
	 * @param defValue il valore di default da utilizzare in caso
	 * 		il parametro non sia nel registry
	 * @return il valore dell'oggetto
	 */
	Object read(FRegistryManager manager, String path, String key, Object defValue);
}
