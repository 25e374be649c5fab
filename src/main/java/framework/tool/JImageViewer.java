package framework.tool;

import framework.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Componente che mostra un'immagine.
 * Se l'immagine non e' completamente caricata, viene mostrato un avviso testuale (loading...)
 * insieme a una linea di caricamento.
 */
public class JImageViewer extends JComponent {
    private static final String LOADING_STRING = "loading..."; //$NON-NLS-1$
    /**
     * The error text is read once, when the class is loaded.
     */
    private static final String ERROR_STRING = Messages.getString("JImageViewer.imageLoadError"); //$NON-NLS-1$
    private static final Color ERROR_COLOR = Color.RED.brighter();
    
    private Image m_image;
    private double m_percent = 0.0;
    private int m_rows = 0;
    private boolean m_bLoaded = true;
    private boolean m_bError = false;
    private Font m_loadingFont;
    
    /** 
     * Crea un nuovo oggetto.
     */
    public JImageViewer() {
        this((Image)null, null);
    }

    /**
     * Crea un nuovo oggetto.
     * @param image l'immagine da mostrare (pu\u00f2 essere <code>null</code>)
     */
    public JImageViewer(Image image) {
        this(image, null);
    }
    
    /**
     * Crea un nuovo oggetto.
     * @param image l'immagine da mostrare (pu\u00f2 essere <code>null</code>)
     * @param prefSize la dimensione preferita. Pu\u00f2 essere <code>null</code>, nel qual caso verr\u00e0
     * usata quella di default
     */
    public JImageViewer(Image image, Dimension prefSize) {
        setBackground(Color.white);
        // Both the loading and error text use the list font of the current look and feel.
        m_loadingFont = UIManager.getFont("List.font"); //$NON-NLS-1$
        setImage(image);
        if (prefSize != null) {
            // The preferred size is shrunk to the image aspect ratio; with no image it is kept as
            // given.
            setPreferredSize(image != null ? adjustSizeToImage(prefSize) : prefSize);
        }
    }
    
    /**
     * Imposta l'immagine corrente.
     * Se esisteva un'altra immagine, quella viene prima chiusa in modo
     * che tutte le risorse siano liberate.
     * Se il file \u00e8 <code>null</code>, viene mostrato uno spazio vuoto.
     * @param imgFile il nuovo oggetto da cui caricare l'immagine (\u00e8 in pratica un file su disco)
     */
    public void setImage(File imgFile) {
        Image img = imgFile != null 
            ? Toolkit.getDefaultToolkit().createImage(imgFile.getAbsolutePath())
            : null;
        setImage(img);
    }
    
    /**
     * Imposta l'immagine corrente.
     * Se esisteva un'altra immagine, quella viene prima chiusa in modo
     * che tutte le risorse siano liberate.
     * Se <code>img</code> \u00e8 <code>null</code>, viene mostrato uno spazio vuoto.
     * @param img il nuovo oggetto
     */
    public void setImage(Image img) {
        // Progress and flags are reset only when a previous image existed; a first image keeps the
        // defaults.
        if (m_image != null) {
            m_image.flush();
            m_image = null;
            // The flags start from what is already known of the new image, since one fully
            // loaded gets no imageUpdate; until ALLBITS the loading bar shows.
            int flags = img != null ? checkImage(img, null) : ALLBITS;
            m_bLoaded = (flags&ALLBITS)!=0;
            m_bError = (flags&ERROR)!=0;
            m_rows = 0;
            m_percent = 0.0;
        }
        m_image = img;
        repaint();
    }
    
    /* (non-Javadoc)
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    protected void paintComponent(Graphics g) {
        Dimension size = getSize();
        Insets i = getInsets();
        // The drawing area excludes the border, so the image does not cover the titled border.
        Dimension paintSize = new Dimension(
            size.width-i.left-i.right,
            size.height-i.top-i.bottom
        );
        
        g.setColor(getBackground());
        g.fillRect(0, 0, size.width, size.height);
        
        if (m_image != null) {
            paintSize = adjustSizeToImage(paintSize);
            
            // Centred in the full size and scaled to fit the aspect ratio; this component is the
            // observer, so imageUpdate gets progress.
            g.drawImage(m_image, (size.width-paintSize.width)/2, (size.height-paintSize.height)/2, paintSize.width, paintSize.height, this);
            
            if (m_bError) {
                g.setColor(ERROR_COLOR);
                g.setFont(m_loadingFont);
                int len = g.getFontMetrics().getStringBounds(ERROR_STRING, g).getBounds().width;
                int x = (size.width-len)/2;
                // The message is drawn at three quarters of the height, 3 pixels above the loading
                // bar line.
                int y = size.height*3/4;
                g.drawString(ERROR_STRING, x, y-3);
            } else if (!m_bLoaded) {
                g.setColor(Color.LIGHT_GRAY);
                // The bar spans up to two thirds of the width, e.g. 50% on a 600-wide panel gives
                // 200 pixels.
                int width = (int)(m_percent*size.width*2/3.0);
                int x = (size.width-width)/2;
                int y = size.height*3/4;
                
                g.drawLine(x, y, x+width, y);
                g.drawLine(x, y+1, x+width, y+1);
                g.drawLine(x, y+2, x+width, y+2);
    
                g.setFont(m_loadingFont);
                int len = g.getFontMetrics().getStringBounds(LOADING_STRING, g).getBounds().width;
                x = (size.width-len)/2;
                g.drawString(LOADING_STRING, x, y-3);
            }
        }
    }
    
    /* (non-Javadoc)
     * @see java.awt.Component#imageUpdate(java.awt.Image, int, int, int, int, int)
     */
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h) {
        // Each update replaces both flags, so a later update without ALLBITS marks the image as
        // loading again.
        m_bLoaded = (infoflags&ALLBITS)!=0;
        m_bError = (infoflags&ERROR)!=0;
        if (m_bError) {
            repaint();
        }
        
        if ((infoflags&HEIGHT)!=0) {
            // The height arrives once with the HEIGHT flag and is kept for later progress updates.
            m_rows = h;
        }
        if (m_rows>0) {
            // y is the row just delivered, so y/rows is the fraction loaded, e.g. row 150 of 300
            // gives 0.5.
            m_percent = (double)y/m_rows;
        }
        // The superclass schedules the repaint and decides whether to keep receiving updates.
        return super.imageUpdate(img, infoflags, x, y, w, h);
    }
    
    private Dimension adjustSizeToImage(Dimension size) {
        double sizeRatio = (double)size.width/size.height;
        int imageWidth = m_image.getWidth(null);
        // Before the size is known these are -1; the -1/-1 ratio of 1.0 gives a square until the
        // real size arrives.
        int imageHeight = m_image.getHeight(null);
        double imageRatio = (double)imageWidth/imageHeight;
        Dimension ret = new Dimension(size);
        // A wider image fills the width and shrinks the height, e.g. 400x300 in 200x200 gives
        // 200x150.
        if (sizeRatio < imageRatio) {
            ret.height = (int)(ret.width/imageRatio);
        } else {
            ret.width = (int)(ret.height*imageRatio);
        }
        return ret;
    }
}
