package framework.beanui;

import java.awt.Component;

import javax.swing.border.Border;

/**
 * Rappresenta un group box di un entry.
 * Permette, oltre al settaggio/recupero del valore,
 * anche di aggiungere subentry al group box.
 */
public interface IBeanUIGroup extends IBeanUI
{
	/**
	 * Aggiunge un sottogruppo.
	 * 
	 * @param groupName il gruppo
	 * @param groupHints hints per il gruppo
	 * @return l'interfaccia IBeanUIGroup che permette
	 * 		di aggiungere ulteriori entry al sottogruppo
	 */
	IBeanUIGroup addGroup(String groupName, LayoutHints groupHints);

	/**
	 * Aggiunge n tabs. Ogni tab e' rappresentato 
	 * da un sottogruppo. 
	 * 
	 * @param tabsName i nomi dei tab 
	 * @param tabsHints hints per i tabs
	 * @return una serie di IBeanUIGroup che permette di aggiungere
	 * 		ulteriori entry al tab interessato
	 */
	IBeanUIGroup[] addTabs(String[] tabsName, LayoutHints tabsHints);
	
	/**
	 * Aggiunge un singolo beanUI.
	 * 
	 * @param key la chiave di accesso alle opzioni
	 * @return il nuovo beanUI
	 */
	IBeanUI addBean(String key);
	
	/**
	 * Aggiunge un singolo beanUI, utilizzando l'hint
	 * specificato.
	 * 
	 * @param key la chiave di accesso alle opzioni
	 * @param entryHints hints per il componente
	 * @return il nuovo beanUI
	 */
	IBeanUI addBean(String key, LayoutHints entryHints);
	
	/**
	 * Aggiunge un singolo beanUI, utilizzando
	 * proprio il <code>beanUI</code> specificato.
	 * 
	 * @param key la chiave di accesso alle opzioni
	 * @param entryHints hints per il componente
	 * @param beanUI il beanUI
	 * @return il nuovo beanUI
	 */
	IBeanUI addBean(String key, LayoutHints entryHints, IBeanUI beanUI);
	
	/**
	 * Aggiunge al gruppo un componente.
	 * 
	 * @param c il componente
	 * @param hints hints per il componente
	 */
	void addComponent(Component c, LayoutHints hints);
	
	/**
	 * Imposta il bordo del groupbox.
	 * 
	 * @param border il bordo
	 */
	void setBorder(Border border);
}
