package framework.util;

import framework.FApplication;
import framework.ui.FChildFrameWnd;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * <p>
 * The {@code FUtil} class contains many handy utility methods.
 * </p>
 *
 */
public class FUtil {

    /**
     * Get the parent {@code FChildFrameWnd} of the specified
     * {@code Component}.
     */
    public static FChildFrameWnd getParentChildFrameWnd(Component comp) {
        // Walks up the parent chain from the component itself, so a component that is itself an
        // FChildFrameWnd is returned as is; a null component gives null.
        Component search = comp;
        while (search != null && !(search instanceof FChildFrameWnd)) {
            search = search.getParent();
        }
        if (search == null) {
            return null;
        }

        return (FChildFrameWnd) search;
    }

    /**
     * Get an iterator from an iterable collection or a NullIterator if the
     * collection is null.
     */
    public static <E> Iterator<E> getSafeIterator(Collection<E> iterable) {
        // A null collection yields an empty iterator rather than throwing, so callers can loop
        // without a null check.
        if (iterable != null) {
            return iterable.iterator();
        }

        return new NullIterator<>();
    }

    /**
     * Get the rectangle area of the specified window, which can be on a
     * multi-screen system. The parameter can be null.
     *
     */
    public static Rectangle getDesktopRect(Component component) {
        // A component that is not yet shown may have no graphics configuration, so that case falls
        // back to the local environment's bounds.
        GraphicsConfiguration gc = component != null ? component.getGraphicsConfiguration()
                : null;
        // Maybe window is not displayed.
        if (component == null || gc == null) {
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            // Maximum window bounds already exclude screen insets, matching what the branch below
            // computes by hand.
            return ge.getMaximumWindowBounds();
        }

        // The screen's bounds are adjusted by its insets (taskbars, menu bars) to get the usable
        // area; for example, bounds 0,0,1920x1080 with a 40 pixel bottom inset give 0,0,1920x1040.
        Rectangle rect = gc.getBounds();
        Insets i = Toolkit.getDefaultToolkit().getScreenInsets(gc);

        rect.x += i.left;
        rect.y += i.top;
        rect.width -= (i.left + i.right);
        rect.height -= (i.top + i.bottom);

        return rect;
    }

    /**
     * Set the icon of the top level parent child frame of the specified
     * {@code JComponent}.
     *
     * @param c the {@code JComponent} that a action is associated with.
     * @param icon the icon of the specified action.
     */
    public static void setParentChildFrameIcon(JComponent c, Icon icon) {
        FChildFrameWnd child = FUtil.getParentChildFrameWnd(c);
        if (child != null) {
            child.setFrameIcon(icon);
        }
    }

    /**
     * Get an array of all currently visible JInternalFrames, if any.
     */
    public static final JInternalFrame[] getVisibleJInternalFrames(JDesktopPane dp) {
        // Throws NullPointerException if the desktop pane is null.
        JInternalFrame[] childs = dp.getAllFrames();
        List<JInternalFrame> ll = new ArrayList<>();
        for (int ii = 0; ii < childs.length; ii++) {
            // Iconified frames count as hidden even when isVisible() reports true.
            if (childs[ii].isVisible() && !childs[ii].isIcon()) {
                ll.add(childs[ii]);
            }
        }

        return ll.toArray(new JInternalFrame[ll.size()]);
    }

    /**
     * Determines the {@code Window} containing the specific component.
     * If the component is a {@code Window}, it is returned. If the
     * component is {@code null}, the application's main frame is returned.
     * Otherwise, search upwards for the {@code Window} parent.
     *
     */
    public static Window getWindowForComponent(Component c) {
        // If this component is null, return main frame
        if (c == null) {
            // The null case is also where the upward search ends when no ancestor is a Window.
            return FApplication.getApplication().getMainFrame();
        }

        // If this component is a window, return it
        if (c instanceof Window) {
            return (Window) c;
        }

        // Search upwards for window parent
        return getWindowForComponent(c.getParent());
    }

    /**
     * Get the absolute location of the component on the screen.
     *
     * @param c the component whose screen location is to be returned.
     * @return the component's absolute screen location.
     */
    public static Point getLocationOnScreen(Component c) {
        // Sums each ancestor's location relative to its own parent, so the result includes the
        // top-level window's screen position. A fresh Point is translated, so the component's own
        // location is never changed.
        Point pt = c.getLocation();
        Component parent;
        while ((parent = c.getParent()) != null) {
            Point parentPt = parent.getLocation();
            pt.translate(parentPt.x, parentPt.y);
            c = parent;
        }

        return pt;
    }

    /**
     * Computed once at class load: if "F" and "f" are unequal as File objects, the platform
     * compares paths case-sensitively.
     */
    private static boolean m_bFSCaseSensitive = !new File("F").equals(new File("f"));

    /**
     * Determines whether the OS' file system is case sensitive.
     *
     * @return true if the file system is case sensitive.
     */
    public static boolean isFileSystemCaseSensitive() {
        return m_bFSCaseSensitive;
    }

    /**
     * Gets the file's extension.
     */
    public static String getFileExtension(String name) {
        // Returns null both when there is no dot and when the dot is the last character;
        // "a.tar.gz" gives "gz", and ".profile" gives "profile".
        int index = name.lastIndexOf('.');
        if (index == -1 || index == name.length() - 1) {
            return null;
        }

        return name.substring(index+1);
    }

    /**
     * Convert a byte array into hex format.
     *
     * @param bytes source buffer to be converted to hex format.
     * @param offset start position of the source buffer.
     * @param length maximum number of bytes to be converted.
     * @return a string that the source buffer is represent as hex format.
     */
    public static String bytes2Hex(byte[] bytes, int offset, int length) {
        // Each byte becomes two lowercase hex digits, high nibble first; for example, byte 0x3C
        // (60) gives "3c". The mask makes negative bytes work, so -1 gives "ff". The caller must
        // keep offset + length within the array.
        StringBuffer ret = new StringBuffer();
        for (int ii = 0; ii < length; ii++) {
            byte b = bytes[ii + offset];
            int hi = (b & 0xF0) >> 4;
            int low = b & 0xF;
            ret.append(digits[hi]);
            ret.append(digits[low]);
        }
        return ret.toString();
    }

    /**
     * Convert a hex string which represents a byte array into a byte array
     *
     * @exception IllegalArgumentException if the specified hex string can not be converted to a byte array
     */
    public static byte[] hex2Bytes(String hex) {
        int len = hex.length();
        // An odd length cannot split into byte pairs; an empty string gives an empty array.
        if (len % 2 != 0) {
            throw new IllegalArgumentException();
        }

        byte[] buffer = new byte[len / 2];
        for (int ii = 0; ii < len; ii += 2) {
            // A two-digit hex value is at most 255, and byteValue() wraps values above 127; for
            // example, "ff" gives -1. A non-hex pair throws NumberFormatException, which is an
            // IllegalArgumentException.
            buffer[ii / 2] = Integer.valueOf(hex.substring(ii, ii + 2), 16).byteValue();
        }
        return buffer;
    }

    private static char[] digits = {
        '0', '1' , '2', '3', '4', '5',
        '6', '7', '8', '9', 'a', 'b',
        'c', 'd', 'e', 'f'
    };

    /**
     * Deletes a valid directory and all its sub-directories and files.
     *
     * @param dir the directory to be deleted.
     */
    public static void deleteDirectoryRecursively(File dir) {
        // Anything that is not an existing directory, including a plain file, is left untouched.
        if (!dir.isDirectory()) {
            return;
        }

        // Children are deleted first, because a directory can only be deleted once it is empty.
        // Delete failures are ignored silently.
        File[] files = dir.listFiles();
        for (int ii = 0; ii < files.length; ii++) {
            File file = files[ii];
            if (file.isDirectory()) {
                deleteDirectoryRecursively(file);
            } else {
                file.delete();
            }
        }
        dir.delete();
    }

    /**
     * Reads data from an input stream and and stores them in a zip output.
     *
     * @param inStream the input stream.
     * @param filename the name of the related entry.
     * @param outStream the output stream to store data from the input stream.
     * @exception IOException if I/O errors occur
     */
    public static void zipFile(InputStream inStream, String filename, ZipOutputStream outStream) throws IOException {
        byte[] buf = new byte[1024];
        outStream.putNextEntry(new ZipEntry(filename));
        int len;
        // Copies until end of stream. The input stream is neither closed here nor by closeEntry().
        while ((len = inStream.read(buf)) >= 0) {
            outStream.write(buf, 0, len);
        }
        outStream.closeEntry();
    }

    /**
     * Reads data from an array of local files and stores them as compressed
     * (ZIP) format in a zip output stream.
     *
     * @param inFiles array of local files whose contents to be compressed.
     * @param filenames array of names of the related entries.
     * @param outStream the output stream to store data from local files.
     * @exception IOException if I/O errors occur
     */
    public static void zipFiles(File[] inFiles, String[] filenames, OutputStream outStream) throws IOException {
        // Entries are paired by index, so filenames needs at least as many elements as inFiles.
        // Closing the zip stream also closes outStream.
        ZipOutputStream zipStream = new ZipOutputStream(outStream);
        for (int i=0; i<inFiles.length; i++) {
            InputStream inStream = new FileInputStream(inFiles[i]);
            zipFile(inStream, filenames[i], zipStream);
            inStream.close();
        }
        zipStream.close();
    }

    /**
     * Reads data from a local directory and compresses them into a zip output.
     * Note, unless includeFolder is set, the root folder is not stored in the
     * zip file, only all the children under it recursively.
     *
     * @param folder the director to zip.
     * @param outStream the output stream to store data under the folder.
     * @param includeFolder whether the entry names start with the specified folder itself.
     * @exception IOException if an I/O error occurs.
     */
    public static void zipFiles(File folder, OutputStream outStream, boolean includeFolder) throws IOException {
        List<File> fileList = new ArrayList<>();
        // Only files are collected, so empty subdirectories get no entry in the archive.
        listFilesRecursively(folder, fileList);
        File[] files = fileList.toArray(new File[fileList.size()]);
        String[] names = new String[files.length];

        String baseName;
        // With the parent folder as base, entry names keep the folder's own name, e.g.
        // "docs/a.txt" instead of "a.txt". A folder with no parent falls back to the folder
        // itself.
        if (includeFolder && folder.getParent() != null) {
            baseName = folder.getAbsoluteFile().getParent();
        } else {
            baseName = folder.getAbsolutePath();
        }
        // The + 1 skips the separator after the base path.
        int startIndex = baseName.length() + 1;
        for (int ii = 0; ii < names.length; ii++) {
            String absolutePath = files[ii].getAbsolutePath();
            if (!absolutePath.startsWith(baseName)) {
                throw new IllegalStateException();
            }
            names[ii] = absolutePath.substring(startIndex);
        }

        zipFiles(files, names, outStream);
    }

    /**
     * Decompresses the specified ZIP input and stores them in a folder on local file system.
     *
     * @param inStream the zip input stream to extract.
     * @param destFolder the directory to extract.
     * @exception IOException if an I/O error occurs.
     */
    public static void unzipFile(ZipInputStream inStream, File destFolder) throws IOException {
        // The destination root is normalised so that ".." segments in entry names can be detected
        // by comparing paths.
        Path destRoot = destFolder.toPath().toAbsolutePath().normalize();
        ZipEntry entry;
        while ((entry = inStream.getNextEntry()) != null) {
            String outFilename = entry.getName();
            File destFile = new File(destFolder, outFilename);
            // reject entries that would be written outside of the destination folder
            if (!destFile.toPath().toAbsolutePath().normalize().startsWith(destRoot)) {
                throw new IOException("Zip entry is outside of the destination folder: " + outFilename);
            }
            if (entry.isDirectory()) {
                destFile.mkdirs();
            } else {
                // Creates missing parent folders, because entries for files may come before, or
                // without, the entries for their directories.
                destFile.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(destFile);
                byte[] buf = new byte[1024];
                int len;
                // read() on a ZipInputStream stops at the end of the current entry, not the end of
                // the archive.
                while ((len = inStream.read(buf)) >= 0) {
                    out.write(buf, 0, len);
                }
                out.close();
            }
       }
    }

    /**
     * Decompresses the specified ZIP file and stores them in the specified folder.
     *
     * @param zipFile the zip file to extract.
     * @param destFolder the directory to extract.
     * @exception IOException if an I/O error occurs.
     */
    public static void unzipFile(File zipFile, File destFolder) throws IOException {
        try (ZipInputStream inStream = new ZipInputStream(new FileInputStream(zipFile))) {
            unzipFile(inStream, destFolder);
        }
    }

    private static void listFilesRecursively(File folder, List<File> collector) {
        File[] files = folder.listFiles();
        // listFiles() returns null for a non-directory or an I/O error, so either is treated as
        // having no children.
        if (files == null) {
            return;
        }

        for (int ii = 0; ii < files.length; ii++) {
            if (files[ii].isDirectory()) {
                listFilesRecursively(files[ii], collector);
            } else {
                collector.add(files[ii]);
            }
        }
    }

    /**
     * Get a image from a icon.
     */
    public static Image imageFromIcon(Icon icon) {
        int w = icon.getIconWidth();
        int h = icon.getIconHeight();
        // The icon must report a positive width and height, or BufferedImage throws. Painting
        // passes a null component, so the icon must not depend on one.
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

        Graphics2D g = image.createGraphics();
        icon.paintIcon(null, g, 0, 0);
        g.dispose();

        return image;
    }

}
