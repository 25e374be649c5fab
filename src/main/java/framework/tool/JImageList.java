package framework.tool;

import framework.util.FUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Componente per la visualizzazione delle immagini in una lista.
 * Le immagini sono visualizzate in una griglia e sono caricate da un
 * oggetto <code>IImageFileProvider</code>.
 * Ad ogni immagine e' associata un'etichetta.
 */
public class JImageList extends JList {
    /**
     * Classe per la descrizione completa di un'immagine
     */
    public static class ImageDescriptor {
        private File m_file;
        private String m_name;
        private Icon m_icon;
        
        /**
         * Crea un nuovo oggetto.
         * @param file il file
         * @param name il nome dell'immagine. E' il testo mostrato sotto l'immagine
         * @param icon l'icona dell'immagine. e' mostrata accanto al nome
         */
        public ImageDescriptor(File file, String name, Icon icon) {
            m_file = file;
            m_name = name;
            m_icon = icon;
        }
        
        /**
         * Ritorna il file da cui caricare l'immagine.
         * @return l'oggetto
         */
        public File getFile() {
            return m_file;
        }
        
        /**
         * Ritorna il nome dell'immagine. E' il testo mostrato sotto l'immagine
         * @return il nome
         */
        public String getName() {
            return m_name;
        }
        
        /**
         * Ritorna l'icona dell'immagine. e' mostrata accanto al nome
         * @return l'icona
         */
        public Icon getIcon() {
            return m_icon;
        }
    }
    
    /**
     * Classe per tenere insieme l'immagine e informazioni di contorno.
     */
    private static class ImageContainer {
        private Image m_image;
        private File m_file;
        private String m_name;
        private Icon m_icon;
        
        /**
         * Crea un nuovo oggetto.
         * @param image l'immagine
         * @param file il file corrispondente
         * @param name il nome
         * @param icon l'icona
         */
        public ImageContainer(Image image, File file, String name, Icon icon) {
            m_image = image;
            m_file = file;
            m_name = name;
            m_icon = icon;
        }
        
        /**
         * Ritorna l'immagine.
         * @return l'oggetto
         */
        public Image getImage() {
            return m_image;
        }
        
        /**
         * Ritorna il file.
         * @return il file che corrisponde all'immagine
         */
        public File getFile() {
            return m_file;
        }
        
        /**
         * Ritorna il nome.
         * @return il nome dell'immagine
         */
        public String getName() {
            return m_name;
        }
        
        /**
         * Ritorna l'icona.
         * @return l'icona
         */
        public Icon getIcon() {
            return m_icon;
        }
    }
    
    /**
     * Componente che mostra l'immagine e un'etichetta.
     */
    private class ImageRenderer extends JComponent implements ListCellRenderer {
        private JLabel m_label;
        private ImagePanel m_imagePanel;
        
        /**
         * Crea un nuovo oggetto.
         */
        public ImageRenderer() {
            m_label = new JLabel();
            m_imagePanel = new ImagePanel();
            
            setLayout(new BorderLayout());
            add(m_imagePanel, BorderLayout.CENTER);
            add(m_label, BorderLayout.SOUTH);
            setBorder(m_noSelectionBorder);
            m_label.setHorizontalAlignment(SwingConstants.CENTER);
        }
        
        /* (non-Javadoc)
         * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
         */
        public Component getListCellRendererComponent(JList list, Object value, 
                int index, boolean isSelected, boolean cellHasFocus) {
            
            // The model holds only ImageContainer objects added by addImage; any other value fails
            // this cast.
            ImageContainer c = (ImageContainer)value;
            m_imagePanel.setImage(c.getImage());
            m_label.setText(c.getName());
            m_label.setIcon(c.getIcon());
            // Both borders take 4 pixels per side (1+2+1 for the selected one), so cells do not
            // shift when selected.
            setBorder(isSelected ? JImageList.m_selectionBorder : JImageList.m_noSelectionBorder);
            
            return this;
        }
    }
    
    /**
     * Componente che mostra l'immagine.
     */
    private class ImagePanel extends JComponent {
        private Image m_image;
        
        /**
         * Imposta l'immagine da mostrare.
         * @param image l'immagine
         */
        public void setImage(Image image) {
            m_image = image;
        }

        /* (non-Javadoc)
         * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
         */
        protected void paintComponent(Graphics g) {
            Dimension size = getSize();
            g.setColor(getBackground());
            g.fillRect(0, 0, size.width, size.height);
            
            // The image is a scaled instance that may not be loaded yet; a width of -1 only
            // offsets it until a later repaint.
            int imgWidth = m_image.getWidth(null);
            int imgHeight = m_image.getHeight(null);
            int x = (size.width-imgWidth)/2;
            int y = (size.height-imgHeight)/2;
            
            // The list is the observer, so it repaints as the thumbnail finishes loading.
            g.drawImage(m_image, x, y, JImageList.this);
        }
        
        /* (non-Javadoc)
         * @see javax.swing.JComponent#getPreferredSize()
         */
        public Dimension getPreferredSize() {
            // The same Dimension object is returned, so every cell shares the thumbnail size.
            return m_thumbSize;
        }
    }
    
    /**
     * Classe di supporto per caricare i file immagine da
     * una cartella.
     */
    private static class DefaultImageFileProvider implements IImageFileProvider {
        private File m_folder;
        private String[] m_files;
        private int m_index = 0;
        
        /**
         * Crea un nuovo oggetto.
         * @param initialFolder la cartella in analisi
         */
        public DefaultImageFileProvider(File initialFolder) {
            // An absolute path keeps the files built in getNext independent of later working
            // directory changes.
            m_folder = initialFolder != null ? new File(initialFolder.getAbsolutePath()) : null;
            // A missing folder or a plain file gives an empty list instead of a null array.
            String[] all = m_folder != null && m_folder.isDirectory() ? m_folder.list() : new String[0];
            List<String> ret = new ArrayList<String>();
            for (int ii=0; ii<all.length; ii++) {
                String ext = FUtil.getFileExtension(all[ii]);
                // Only names whose extension has an ImageIO reader are kept; names with no
                // extension are skipped.
                if (ext != null && ImageIO.getImageReadersBySuffix(ext).hasNext()) {
                    ret.add(all[ii]);
                }
            }
            m_files = ret.toArray(new String[ret.size()]);
        }

        /* (non-Javadoc)
         * @see framework.tool.IImageFileProvider#hasNext()
         */
        public boolean hasNext() {
            if (m_index < m_files.length) {
                return true;
            }
            return false;
        }

        /* (non-Javadoc)
         * @see framework.tool.IImageFileProvider#getNext()
         */
        public ImageDescriptor getNext() {
            // getNext has no bounds check: callers must test hasNext first.
            File file = new File(m_folder, m_files[m_index++]);
            // Default descriptors use the file name as label and have no icon.
            return new ImageDescriptor(file, file.getName(), null);
        }
    }
    
    /**
     * Static borders are shared by all lists and by every renderer.
     */
    private static Border m_noSelectionBorder = BorderFactory.createEmptyBorder(4, 4, 4, 4);
    private static Border m_selectionBorder = BorderFactory.createCompoundBorder(
        BorderFactory.createCompoundBorder(
            BorderFactory.createEmptyBorder(1, 1, 1, 1),
            BorderFactory.createLineBorder(Color.BLUE, 2)
        ),
        BorderFactory.createEmptyBorder(1, 1, 1, 1)
    );
    
    private Dimension m_thumbSize = new Dimension(100, 80);
    private IImageFileProvider m_imgProvider;
    private DefaultListModel m_model = new DefaultListModel();
    
    /** 
     * Crea un nuovo oggetto.
     */
    public JImageList() {
        this((IImageFileProvider)null);
    }
    
    /**
     * Crea un nuovo oggetto.
     * @param initialFolder la cartella del file system in analisi
     */
    public JImageList(File initialFolder) {
        this(new DefaultImageFileProvider(initialFolder));
    }
    
    /**
     * Crea un nuovo oggetto.
     * @param imageFileProvider il provider delle informazioni sulle immagini
     */
    public JImageList(IImageFileProvider imageFileProvider) {
        setModel(m_model);
        setLayoutOrientation(JList.HORIZONTAL_WRAP);
        // A row count of 0 with HORIZONTAL_WRAP lets cells wrap to fill the visible width.
        setVisibleRowCount(0);
        setCellRenderer(new ImageRenderer());
        m_imgProvider = imageFileProvider;
        
        // The first scan runs in the constructor, so a provider must be ready when passed in.
        scanImages();
    }
    
    private void scanImages() {
        // Old thumbnails are flushed and removed before the new provider is read.
        clear();
        while (m_imgProvider != null && m_imgProvider.hasNext()) {
            ImageDescriptor descr = m_imgProvider.getNext();
            // A width of -1 keeps the aspect ratio at the thumbnail height, e.g. 400x300 becomes
            // about 107x80. Loading is asynchronous, so unreadable files still get a cell.
            Image image = Toolkit.getDefaultToolkit().createImage(descr.getFile().getAbsolutePath()).getScaledInstance(
                -1, m_thumbSize.height, Image.SCALE_FAST
            );
            if (image != null) {
                addImage(image, descr.getFile(), descr.getName(), descr.getIcon());
            }
        }
    }
    
    /**
     * Cambia la cartella da mostrare.
     * @param folder la nuova cartella
     */
    public void setFolder(File folder) {
        // Each folder change builds a new provider and rescans right away.
        setImageProvider(new DefaultImageFileProvider(folder));
    }
    
    /**
     * Cambia il provider delle immagini.
     * @param p il nuovo provider
     */
    public void setImageProvider(IImageFileProvider p) {
        m_imgProvider = p;
        // Items from the old provider are replaced at once, not merged.
        scanImages();
    }
    
    /**
     * Aggiunge un'immagine alla fine della lista.
     * @param img l'immagine da aggiungere
     * @param file il file relativo
     * @param name il nome dell'immagine
     * @param icon l'icona dell'immagine
     */
    public void addImage(Image img, File file, String name, Icon icon) {
        m_model.addElement(new ImageContainer(img, file, name, icon));
    }
    
    /**
     * Cancella tutta la lista di immagini.
     */
    public void clear() {
        int size = m_model.getSize();
        for (int ii=0; ii<size; ii++) {
            ((ImageContainer)m_model.get(ii)).getImage().flush();
        }
        m_model.removeAllElements();
    }
    
    /**
     * Ritorna la dimesione della miniatura da mostrare.
     * @return la misura
     */
    public Dimension getThumbSize() {
        return m_thumbSize;
    }
    
    /**
     * Cambia la misura delle miniature da mostrare.
     * @param size la nuova misura
     */
    public void setThumbSize(Dimension size) {
        // Only thumbnails loaded later use the new height; existing ones keep their scaling.
        m_thumbSize = size;
    }
    
    /**
     * Ritorna il file dell'immagine al momento selezionata.
     * @return l'oggetto da interrogare circa il file selezionato oppure <code>null</code>
     * se non ve ne sono selezionati
     */
    public File getSelectedFile() {
        // With several items selected, only the lowest selected index is used.
        int index = getSelectedIndex();
        if (index >= 0) {
            return getImageContainer(index).getFile();
        }
        return null;
    }
    
    /**
     * Ritorna tutti i file selezionati.
     * @return un array di oggetti che rappresentano i file del file system che sono attuamente selezionati
     */
    public File[] getSelectedFiles() {
        int[] indices = getSelectedIndices();
        File[] ret = new File[indices.length];
        for (int ii=0; ii<indices.length; ii++) {
            ret[ii] = getImageContainer(indices[ii]).getFile();
        }
        return ret;
    }
    
    private ImageContainer getImageContainer(int index) {
        return (ImageContainer)m_model.get(index);
    }
}
