package framework.tool;

import framework.Messages;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Componente per la selezione di un'immagine.
 * Una volta create le componenti e richiamato il metodo
 * <code>showChooserDialog</code> sull'oggetto, per ottenere l'immagine selezionata basta chiamare
 * <code>JImageList#getSelectedFile</code> sull'oggetto restituito da
 * <code>JImageChooser#getImageList</code>
 * @see #showChooserDialog(Component, String, String)
 * @see JImageList#getSelectedFile()
 * @see #getImageList()
 */
public class JImageChooser extends JComponent {
    private JFileTree m_tree;
    private JImageList m_imageList;
    private JImageViewer m_previewPanel;
    
    /** 
     * Crea un nuovo oggetto.
     */
    public JImageChooser() {
        // Casting null to File picks the folder constructor, so the list starts with a provider
        // that yields nothing.
        this((File)null);
    }
    
    /** 
     * Crea un nuovo oggetto.
     * @param initialFolder la cartella del file system mostrata inizialmente
     */
    public JImageChooser(File initialFolder) {
        // Tree and list both get the same initial folder, so they start in step without any event
        // being fired.
        m_tree = new JFileTree(initialFolder);
        m_imageList = new JImageList(initialFolder);
        m_previewPanel = new JImageViewer();
        createUI();
        // Listeners are added only after the UI is built, so nothing reacts to the initial folder
        // set in the constructors.
        createListeners();
    }
    
    private void createUI() {
        FSplitterPanel split = new FSplitterPanel();
        JScrollPane sp = new JScrollPane(m_imageList);
        // The image list is the first, anchor region of the splitter; the tree and preview are
        // placed relative to it.
        split.addComponentOver(sp, null, false, false, 1.0);
        // The tree is placed beside the list and takes 0.4 of the space; its returned component
        // anchors the preview.
        Component treeComp = split.addComponentOver(new JScrollPane(m_tree), sp, false, true, 0.4);
        // The preview goes under the tree, splitting that column in half.
        split.addComponentOver(m_previewPanel, treeComp, true, false, 0.5);
        m_previewPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("JImageChooser.preview")));
        
        setLayout(new BorderLayout());
        add(split, BorderLayout.CENTER);
    }
    
    private void createListeners() {
        m_tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                // Any tree selection change reloads the image list, even when the selection is
                // cleared.
                updateCurrentFolder();
            }
        });
        m_imageList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Only the final selection is loaded, so dragging across the list does not start a
                // load for each cell.
                if (!e.getValueIsAdjusting()) {
                    // A null file clears the preview when nothing is selected.
                    m_previewPanel.setImage(m_imageList.getSelectedFile());
                }
            }
        });
    }
    
    private void updateCurrentFolder() {
        File folder = m_tree.getSelectedDir();
        // A cleared tree selection gives null; keeping the old folder avoids emptying the list.
        if (folder != null) {
            setSelectedFolder(folder);
        }
    }
    
    /**
     * Imposta la cartella del file system corrente: le immagini della cartella
     * vengono caricate nella lista delle immagini e la cartella viene
     * selezionata nell'albero associato.
     * @param folder l'oggetto che rappresenta una cartella del file system.
     */
    public void setSelectedFolder(File folder) {
        // The list is reloaded first; selecting in the tree may fire the tree listener again,
        // which rescans the same folder.
        m_imageList.setFolder(folder);
        m_tree.setSelectedFile(folder);
    }
    
    /**
     * Ritorna la lista al cui interno le immagini della cartella corrente
     * vengono mostrate ed eventualimente selezionate.
     * @return la componente
     */
    public JImageList getImageList() {
        return m_imageList;
    }
    
    /**
     * Mostra un dialogo con all'interno questo componente.
     * Il dialogo ritorna sempre e solo se viene premuto il pulsante di OK o di Cancel
     * che sono inclusi all'interno del dialogo.
     * @param parent componente-base da cui calcolare il centro dello schermo
     * @param title titolo
     * @param subtitle sottotitolo
     * @return <code>true</code> se dopo la chiusura del dialogo e' stato premuto il pulsante di OK,
     * <code>false</code> in caso contrario
     */
    public boolean showChooserDialog(Component parent, String title, String subtitle) {
        // The dialog is modal, so showDialog blocks until OK or Cancel is pressed.
        FOKCancelDialog dlg = new FOKCancelDialog(true, title, parent);
        dlg.setSubtitleText(subtitle);
        dlg.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // This component is moved into the dialog; reusing it elsewhere after the call reparents
        // it.
        dlg.add(this);
        // 800x600 is the size the dialog opens with.
        return dlg.showDialog(new Dimension(800, 600));
    }
}
