package framework.beanui;

import framework.FRegistryManager;
import framework.beanui.predefbeanui.BeanUIGroup;
import framework.beanui.registryio.CollectionRegIO;
import framework.beanui.registryio.RegistryIOFactory;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Definisce un insieme di opzioni di configurazione che
 * il programma prevede. Ogni opzione permette di avere
 * un nome, un valore di default e l'informazione se e' stato
 * modificato il valore. Applicando
 * un path, il programma salvera' su registro i nuovi valori.
 * Attraverso un {@link IOptionsComponentBuilder} e' possibile
 * avere un'interfaccia grafica per la gestione delle opzioni.
 * <br/><br/>
 * <b>Tipi di dati java registry supportati:</b><br/>
 * La conversione Java Object / String / Registry viene fatta
 * tramite l'interfaccia {@link IRegistryIO}. Se non viene
 * specificata, viene creata da {@link RegistryIOFactory} in base
 * al tipo del valore di default.<br/>
 * <br/>
 * <b>Conversioni in Collection:</b>
 * I valori di tipo <code>Collection</code> o <code>Object[]</code>
 * con un path vengono salvati tramite un {@link CollectionRegIO}.
 * <br/><br/>
 * <b>Cosa importante</b>: la scrittura memorizza
 * direttamente (scrive su registro) il valore di tutte le
 * opzioni che hanno un path.
 */
public class Options
{
	/** Mappa di entry che rappresentano le opzioni */
	private Map m_entries = new HashMap();
	
	/**
	 * Costruttore.
	 */
	public Options() {
	}

	/**
	 * Definisce una opzione chiave.
	 * Viene rappresentata dalla chiave di accesso, dal
	 * nome dell'opzione, dal percorso su registro ed il
	 * valore.
	 * Questa opzione tiene conto del campo modificato.
	 * Dopo la dichiarazione del valore, il campo modificato
	 * viene settato a <code>false</code>.<br/>
	 * <br/>
	 * L'ultimo parametro, <code>value</code>, rappresenta
	 * il valore di default.
	 * 
	 * @param key la chiave dell'opzione
	 * @param name il nome dell'opzione
	 * @param path il percorso dell'opzione su registro
	 * @param value il valore di default
	 * @throws NullPointerException se la chiave, il nome o il valore e' <code>null</code>.
	 * @throws DuplicateOptionsKeyException se la chiave esiste gia';
	 * @throws UnsupportedRegistryIOException se il tipo di dato non
	 * 		e' supportata da un registro
	 */
	public void declareKey(String key, String name, String path, Object value)
	{
		declareKey(key, name, path, value, null);
	}
	
	/**
	 * Definisce una opzione chiave.
	 * Viene rappresentata dalla chiave di accesso, dal
	 * nome dell'opzione, dal percorso su registro, dal
	 * valore  e la regola IO.
	 * Questa opzione tiene conto del campo modificato.
	 * Dopo la dichiarazione del valore, il campo modificato
	 * viene settato a <code>false</code>.
	 * 
	 * @param key la chiave dell'opzione
	 * @param name il nome dell'opzione
	 * @param path il percorso dell'opzione su registro
	 * @param value il valore di default
	 * @param regIO come i dati java vengono passati a valori comprensibili
	 * 		al registro di sistema, e come questi dati vengono
	 * 		riconvertiti in java.
	 * @throws NullPointerException se la chiave, il nome o il valore e' <code>null</code>.
	 * @throws DuplicateOptionsKeyException se la chiave esiste gia';
	 * @throws UnsupportedRegistryIOException se il tipo di dato non
	 * 		e' supportata da un registro
	 */
	public void declareKey(String key, String name, String path, Object value, IRegistryIO regIO)
	{
		if (key == null || name == null || value == null) {
			throw new NullPointerException();
		}

		// Collections and arrays are handled before the duplicate check, so that check is made in
		// declareCollectionKey.
		if (	value instanceof Collection 
			||	value instanceof Object[])
		{
			declareCollectionKey(key, name, path, value, regIO);
			return;
		}

		if (m_entries.containsKey(key)) {
			throw new DuplicateOptionsKeyException(key);
		}

		// A converter is needed only when the option has a path; without one the entry is kept in
		// memory and never read or written.
		if (path != null && regIO == null) {
			regIO = RegistryIOFactory.getInstance().createRegIO(value.getClass());
			if (regIO == null) {
				throw new UnsupportedRegistryIOException();
			}
		}
		
		// The given value becomes both the current value and the default, and the entry starts
		// unmodified.
		ConfigEntry entry = new ConfigEntry(name, path, value, regIO);
		m_entries.put(key, entry);
	}

	/**
	 * Definisce una opzione chiave di una collection.
	 * Viene rappresentata dalla chiave di accesso, dal
	 * nome dell'opzione, dal percorso su registro ed il
	 * valore.
	 * Questa opzione tiene conto del campo modificato.
	 * Dopo la dichiarazione del valore, il campo modificato
	 * viene settato a <code>false</code>.<br/>
	 * <br/>
	 * L'ultimo parametro, <code>value</code>, rappresenta
	 * una qualsiasi Collection contenente oggetti Java oppure
	 * un array di Object[] di oggetti java.
	 * Comunque l'oggetto passato in <code>value</code> deve 
	 * essere <b>no-null</b> perche' funziona da tipo dato di riferimento.
	 * 
	 * @param key la chiave dell'opzione
	 * @param name il nome dell'opzione
	 * @param path il percorso dell'opzione su registro
	 * @param value il valore di default
	 * @param regIO la modalita' di utilizzare una Collection
	 * 		su registro
	 * @throws UnsupportedOperationException se il valore non e' una
	 * 		Collection o un Object[]
	 * @throws NullPointerException se la chiave, il nome o il valore e' <code>null</code>.
	 * @throws DuplicateOptionsKeyException se la chiave esiste gia';
	 */
	private void declareCollectionKey(String key, String name, String path, Object value, IRegistryIO regIO)
	{
		// Guards direct calls; declareKey already sends only Collection or Object[] values here.
		if (!(value instanceof Collection) && !(value instanceof Object[])) {
			throw new UnsupportedOperationException("Usare declareKey");
		}
		if (key == null || name == null || value == null) {
			throw new NullPointerException();
		}
		if (m_entries.containsKey(key)) {
			throw new DuplicateOptionsKeyException(key);
		}
		
		// With a path, the given regIO, which may be null, is wrapped in a CollectionRegIO;
		// without one it is stored unchanged.
		if (path != null) {
			regIO = new CollectionRegIO(regIO);
		}
		ConfigEntry entry = new ConfigEntry(name, path, value, regIO);
		m_entries.put(key, entry);
	}
	
	/**
	 * Modifica il valore di un opzione. Se il precendente
	 * valore era diverso dal nuovo valore, il campo modificato
	 * viene settato a <code>true</code>, altrimenti niente.
	 * 
	 * @param key la chiave dell'opzione
	 * @param value il valore
	 * @throws NullPointerException se la chiave o il valore e'
	 * 		<code>null</code> oppure se la chiave non esiste
	 */
	public void setValue(String key, Object value)
	{
		if (key == null || value == null) {
			throw new NullPointerException();
		}
		
		// An unknown key also throws NullPointerException, not DuplicateOptionsKeyException or a
		// lookup error.
		ConfigEntry entry = (ConfigEntry)m_entries.get(key);
		if (entry == null) {
			throw new NullPointerException();
		}
	
		// Equality uses equals, so an equal value leaves the flag as it is; setting the default
		// back does not clear it.
		if (!value.equals(entry.getValue())) {
			entry.setValue(value);
			entry.setModified(true);
		}
	}

	/**
	 * Ritorna il valore attuale di un opzione.
	 * 
	 * @param key la chiave dell'opzione
	 * @return il valore
	 * @throws NullPointerException se la chiave e' <code>null</code>.
	 */
	public Object getValue(String key)
	{
		if (key == null) {
			throw new NullPointerException();
		}
		
		// An unknown key returns null; declareKey never stores null, so null here means the key
		// was not declared.
		ConfigEntry entry = (ConfigEntry)m_entries.get(key);
		if (entry != null) {
			return entry.getValue();
		}
		return null;
	}
	
	/**
	 * Ritorna il valore di default di un opzione.
	 * 
	 * @param key la chiave dell'opzione
	 * @return il valore di default
	 * @throws NullPointerException se la chiave e' <code>null</code>.
	 */
	public Object getDefValue(String key)
	{
		if (key == null) {
			throw new NullPointerException();
		}
		
		ConfigEntry entry = (ConfigEntry)m_entries.get(key);
		if (entry != null) {
			return entry.getDefValue();
		}
		return null;
	}

	/**
	 * Ritorna il nome di un opzione.
	 * 
	 * @param key la chiave dell'opzione
	 * @return il nome
	 * @throws NullPointerException se la chiave e' <code>null</code>.
	 */
	public String getName(String key)
	{
		if (key == null) {
			throw new NullPointerException();
		}
		
		ConfigEntry entry = (ConfigEntry)m_entries.get(key);
		if (entry != null) {
			return entry.getName();
		}
		return null;
	}
	
	/**
	 * Ritorna se e' stata modificato il valore di un singola entry.
	 * 
	 * @param key la chiave di accesso
	 * @return <code>true</code> se e' stata modificata l'entry,
	 * 		<code>false</code> altrimenti
	 */
	public boolean isModified(String key) {
		// An unknown or null key gives false and, unlike the getters, does not throw.
		ConfigEntry entry = (ConfigEntry)m_entries.get(key);
		if (entry != null && entry.isModified()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Ritorna se e' stata modificato almeno un valore
	 * delle opzioni.
	 * 
	 * @return <code>true</code> se ci sono opzioni modificate,
	 * 		<code>false</code> altrimenti
	 */
	public boolean isModified() {
		// HashMap order is unspecified, but that does not matter here since any modified entry
		// returns true.
		for (Iterator i = m_entries.values().iterator(); i.hasNext(); ) {
			ConfigEntry entry = (ConfigEntry)i.next();
			if (entry.isModified()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Crea il component delle opzioni.
	 * 
	 * @param builder componente che costruisce i beanUI
	 * @param hints hints del componente
	 * @return il componente
	 */
	public Component createOptionsComponent(IOptionsComponentBuilder builder, LayoutHints hints)
	{
		BeanUIGroup mainGroup = new BeanUIGroup();
		BeanUIController controller = new BeanUIController();
		BeanUINotifier notifier = new BeanUINotifier(controller);
		
		// The main group gets a null key and null params; its children are added afterwards by the
		// builder.
		mainGroup.initialize(this, null, null, notifier, controller, hints);
		builder.buildOptionsPanel(mainGroup, controller);
		
		// A first notification with a null caller lets the listeners set the starting enabled
		// states after the panel is built.
		notifier.notifyChange(null);
		
		return new OptionsUI(mainGroup.getComponent(), mainGroup, controller);
	}

	/**
	 * Setta le opzioni da un componente costruito con
	 * {@link Options#createOptionsComponent(IOptionsComponentBuilder, LayoutHints)}.
	 * 
	 * @param c il componente
	 * @return <code>true</code> se i valori sono stati accettati,
	 * 		<code>false</code> altrimenti
	 * @throws UnsupportedOperationException se il componente non e'
	 * 		stato creato tramite
	 * 		{@link Options#createOptionsComponent(IOptionsComponentBuilder, LayoutHints)}
	 */
	public boolean setOptionsFromComponent(Component c)
	{
		if (c instanceof IOptionsUI) {
			IOptionsUI optUI = (IOptionsUI)c;
			// Every checker must pass before any value is copied; if one fails the options stay
			// unchanged.
			if (!((BeanUIController)optUI.getController()).checkValues()) {
				return false;
			}
			IBeanUIGroup group = optUI.getMainGroup();
			return group.setChildrenOptions(this);
		}
		
		throw new UnsupportedOperationException("E' possibile impostare le opzioni solo da componenti creati dall'oggetto Options");
	}
	
	/**
	 * Scrive nel registry tutte le opzioni che hanno un path
	 * e ne azzera il flag di modifica.
	 * La modifica del registry e' governato dall'interfaccia
	 * {@link IRegistryIO}.
	 * 
	 * @param regMan un FRegistryManager applicato al un registry ben
	 * 		preciso
	 */
	public void write(FRegistryManager regMan)
	{
		// Entries are written in HashMap order, which is unspecified; only entries with a path are
		// written and reset to unmodified.
		for (Iterator i = m_entries.entrySet().iterator(); i.hasNext(); ) {
			Map.Entry entry = (Map.Entry)i.next();
			String key = (String)entry.getKey();
			ConfigEntry config = (ConfigEntry)entry.getValue();
			
			String path = config.getPath();
			if (path != null) {
				config.getRegIO().write(regMan, path, key, config.getValue());
				config.setModified(false);
			}
		}
	}
	
	/**
	 * Legge tutte le opzioni collegate con un valore memorizzato
	 * nel registry e le reimposta. Deve essere chiamato subito
	 * dopo tutti i declareKey e prima di qualsiasi richiesta di nuovi 
	 * valori. Con la lettura di un nuovo valore da registry il flag
	 * di modifica viene impostato a <code>false</code>.
	 * La modifica del registry e' governato dall'interfaccia
	 * {@link IRegistryIO}. 
	 * 
	 * @param regMan un FRegistryManager applicato al un registry ben
	 * 		preciso
	 */
	public void read(FRegistryManager regMan)
	{
		for (Iterator i = m_entries.entrySet().iterator(); i.hasNext(); ) {
			Map.Entry entry = (Map.Entry)i.next();
			String key = (String)entry.getKey();
			ConfigEntry config = (ConfigEntry)entry.getValue();
			
			String path = config.getPath();
			if (path != null) {
				// Returns the default when the key is not stored; a null result leaves the current
				// value and its flag as they are.
				Object value = config.getRegIO().read(regMan, path, key, config.getDefValue());
				if (value != null) {
					config.setValue(value);
					config.setModified(false);
				}
			}
		}
	}
	
	/**
	 * Rappresenta il componente delle opzioni.
	 */
	private class OptionsUI extends JPanel implements IOptionsUI
	{
		private IBeanUIGroup m_group;
		private IBeanUIController m_controller;
		
		/**
		 * Costruttore.
		 * 
		 * @param c il componente
		 * @param group gruppo principale
		 * @param controller il controller
		 */
		public OptionsUI(Component c, IBeanUIGroup group, IBeanUIController controller) {
			// A 1x1 grid makes the single group component fill the whole panel.
			super(new GridLayout(1, 1));
			add(c);
			m_group = group;
			m_controller = controller;
		}
		
		/**
		 * @see IOptionsUI#getMainGroup()
		 */
		public IBeanUIGroup getMainGroup() {
			return m_group;
		}

		/**
		 * @see IOptionsUI#getController()
		 */
		public IBeanUIController getController() {
			return m_controller;
		}
	}
	
	/**
	 * Configurazione interna di un opzione.
	 */
	private class ConfigEntry {
		private Object m_value;
		private Object m_defValue;
		private String m_name;
		private String m_path;
		private boolean m_bModified = false;
		private IRegistryIO m_regIO;
		
		/**
		 * Costruttore.
		 * 
		 * @param name nome dell'opzione
		 * @param path percorso su registro
		 * @param value valore
		 * @param regIO come i dati java vengono passati a valori comprensibili al registro di sistema
		 */
		public ConfigEntry(String name, String path, Object value, IRegistryIO regIO) {
			m_name = name;
			m_path = path;
			m_value = value;
			// The default shares the reference of the starting value, so changing that object in
			// place also changes the default.
			m_defValue = value;
			m_regIO = regIO;
		}
		
		/**
		 * Ritorna il nome dell'opzione.
		 * 
		 * @return il nome dell'opzione
		 */
		public String getName() {
			return m_name;
		}

		/**
		 * Ritorna il percorso su registro.
		 * 
		 * @return il percorso su registro
		 */
		public String getPath() {
			return m_path;
		}
		
		/**
		 * Ritorna il registro IO.
		 * 
		 * @return il registro IO
		 */
		public IRegistryIO getRegIO() {
			return m_regIO;
		}

		/**
		 * Ritorna il valore.
		 * 
		 * @return il valore
		 */
		public Object getValue() {
			return m_value;
		}

		/**
		 * Imposta il valore.
		 * 
		 * @param value il valore
		 */
		public void setValue(Object value) {
			m_value = value;
		}

		/**
		 * Ritorna il valore di default.
		 * 
		 * @return il valore di default
		 */
		public Object getDefValue() {
			return m_defValue;
		}
		
		/**
		 * Imposta il flag di modifica.
		 * 
		 * @param modified <code>true</code> se e' stato
		 * 		modificato il valore;
		 * 		<code>false</code> altrimenti
		 */
		public void setModified(boolean modified) {
			m_bModified = modified;
		}

		/**
		 * @return <code>true</code> se e' stato
		 * 		modificato il valore;
		 * 		<code>false</code> altrimenti
		 */
		public boolean isModified() {
			return m_bModified;
		}
	}
}
