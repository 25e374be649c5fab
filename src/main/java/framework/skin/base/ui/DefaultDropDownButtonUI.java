/*
 * Paints and drives a button split into a main area and a drop-down arrow area, each with its own
 * ButtonModel. calcButtonRects splits the component along its orientation, giving the arrow area
 * the arrow icon's size plus the insets. Sizing, hit-testing and painting all rely on that split.
 * installUI swaps the standard BasicButtonListener for MyMouseListener, which sends presses,
 * releases, rollover and arming to the model under the pointer. Painting reuses one off-screen
 * JButton twice, copying each model's state onto it and shifting the graphics origin for the
 * arrow. One UI instance and its painting buttons are static and shared by every component.
 */
package framework.skin.base.ui;

import framework.tool.JDropDownButton;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.accessibility.Accessible;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;

/**
 * installs a mouse listener to create a JDropDownButton.
 *
 */
public class DefaultDropDownButtonUI extends ButtonUI
{

    /**
     * One listener per button, added in installUI; its fields keep that button's release
     * suppression, last press time and the model last under the pointer.
     */
    private static class MyMouseListener extends BasicButtonListener
    {
        /**
         * Set when a press is dropped as part of a multi-click, so the matching release is dropped
         * too and leaves both models untouched.
         */
        private boolean shouldDiscardRelease = false;
        /**
         * Holds -1 until the first left press in an area; after that it holds the event time of
         * the latest such press, including presses that are then discarded or hit a disabled
         * model.
         */
        private long lastPressedTimestamp = -1;
        /**
         * Model under the pointer at the last enter or move, or null outside both areas;
         * mouseMoved compares against it to detect a move from one area into the other.
         */
        private ButtonModel m_lastModel = null;

        public MyMouseListener( JDropDownButton b )
        {
            super( b );
        }

        @Override
		public void mousePressed( MouseEvent e )
        {
            if ( SwingUtilities.isLeftMouseButton( e ) )
            {
                JDropDownButton b = ( JDropDownButton ) e.getSource();
                // A press outside both areas returns here before the timestamp is updated, so it
                // plays no part in multi-click detection.
                ButtonModel model = getModel( e, b );
                if ( model == null )
                    return;
                long multiClickThreshhold = b.getMultiClickThreshhold();
                long lastTime = lastPressedTimestamp;
                long currentTime = lastPressedTimestamp = e.getWhen();
                // Example with a threshold of 500: presses at 1000 and 1300 differ by 300, so the
                // second is discarded; a third press at 1900 differs by 600 from 1300 and is
                // handled.
                if ( ( lastTime != -1 ) && ( currentTime - lastTime < multiClickThreshhold ) )
                {
                    shouldDiscardRelease = true;
                    return;
                }

                if ( !model.isEnabled() )
                {
                    // Disabled buttons ignore all input...
                    return;
                }
                if ( !model.isArmed() )
                {
                    // button not armed, should be
                    model.setArmed( true );
                }
                model.setPressed( true );
                if ( !b.hasFocus() && b.isRequestFocusEnabled() )
                {
                    b.requestFocus();
                }
            }
        }

        @Override
		public void mouseReleased( MouseEvent e )
        {
            if ( SwingUtilities.isLeftMouseButton( e ) )
            {
                if ( shouldDiscardRelease )
                {
                    shouldDiscardRelease = false;
                    return;
                }
                JDropDownButton b = ( JDropDownButton ) e.getSource();
                // Both models are cleared whatever the pointer position, because the press may
                // have gone to either one.
                ButtonModel model1 = b.getModel();
                ButtonModel model2 = b.getDropDownButtonModel();
                // Pressed is cleared before armed; with DefaultButtonModel, clearing pressed while
                // still armed fires the action, so swapping these lines would suppress clicks.
                model1.setPressed( false );
                model1.setArmed( false );
                model2.setPressed( false );
                model2.setArmed( false );
            }
        }

        @Override
		public void mouseEntered( MouseEvent e )
        {
            JDropDownButton b = ( JDropDownButton ) e.getSource();
            ButtonModel model = getModel( e, b );
            if ( model != null )
            {
                // Rollover is set on both models together, so hovering either area highlights the
                // whole control; it is skipped while the event reports the left button.
                if ( b.isRolloverEnabled() && !SwingUtilities.isLeftMouseButton( e ) )
                {
                    b.getModel().setRollover( true );
                    b.getDropDownButtonModel().setRollover( true );
                }
                // Returning to an area that is still pressed re-arms it, so releasing there can
                // still fire.
                if ( model.isPressed() )
                    model.setArmed( true );
            }
            m_lastModel = model;
        }

        @Override
		public void mouseExited( MouseEvent e )
        {
            JDropDownButton b = ( JDropDownButton ) e.getSource();
            ButtonModel model1 = b.getModel();
            ButtonModel model2 = b.getDropDownButtonModel();
            if ( b.isRolloverEnabled() )
            {
                model1.setRollover( false );
                model2.setRollover( false );
            }
            // Disarming both models on exit means a release outside the button clears pressed
            // without firing.
            model1.setArmed( false );
            model2.setArmed( false );
            m_lastModel = null;
        }

        @Override
		public void mouseMoved( MouseEvent e )
        {
            JDropDownButton b = ( JDropDownButton ) e.getSource();
            ButtonModel model = getModel( e, b );
            // A move across the boundary between areas becomes an exit, which clears both models,
            // followed by an enter into the new area; a move into neither area only exits.
            if ( ( model != m_lastModel ) )
            {
                mouseExited( e );
                if ( model != null )
                    mouseEntered( e );
                m_lastModel = model;
            }
        }

        private ButtonModel getModel( MouseEvent e, JDropDownButton button )
        {

            // The rectangles start at (0,0) in the button's own coordinates, the same space as the
            // event point.
            Rectangle[] rects = calcButtonRects( button );
            if ( rects[0].contains( e.getPoint() ) )
                return button.getModel();
            else if ( rects[1].contains( e.getPoint() ) )
                return button.getDropDownButtonModel();
            return null;
        }
    }


    /**
     * Returned by createUI for every component, so the UI object itself holds no per-button state.
     */
    private static DefaultDropDownButtonUI m_ui = new DefaultDropDownButtonUI();
    /**
     * Loaded relative to JDropDownButton's class; their width or height sets the size of the arrow
     * area.
     */
    private static Icon m_horizontalDropDownIcon = new ImageIcon( JDropDownButton.class.getResource( "images/dropdown.gif" ) );
    private static Icon m_verticalDropDownIcon = new ImageIcon( JDropDownButton.class.getResource( "images/sidedropdown.gif" ) );
    /**
     * UI of a plain JButton under the look and feel active at class load; everything not specific
     * to the drop-down is forwarded to it.
     */
    private static ButtonUI m_delegateUI = new JButton().getUI();
    private static JButton m_panelButton = new JButton();
    private static JButton m_toolbarButton = new JButton();
    private static JPanel panel = new JPanel();
    private static JToolBar toolBar = new JToolBar();
    static
    {
        panel.add( m_panelButton );
        toolBar.add( m_toolbarButton );
    }

    public static ComponentUI createUI( JComponent c )
    {
        return m_ui;
    }

    @Override
	public boolean contains( JComponent c, int x, int y )
    {
        return m_delegateUI.contains( c, x, y );
    }


    @Override
	public boolean equals( Object obj )
    {
        return m_delegateUI.equals( obj );
    }

    @Override
	public Accessible getAccessibleChild( JComponent c, int i )
    {
        return m_delegateUI.getAccessibleChild( c, i );
    }

    @Override
	public int getAccessibleChildrenCount( JComponent c )
    {
        return m_delegateUI.getAccessibleChildrenCount( c );
    }

    @Override
	public Dimension getMaximumSize( JComponent c )
    {

        // The delegate's size is extended along the orientation axis by the arrow area, e.g. a
        // horizontal delegate size of 60x24 with a 9-pixel icon and insets of 3 each side gives
        // 75x24.
        return adjustDimension( c, m_delegateUI.getMaximumSize( c ), true );
    }

    @Override
	public Dimension getMinimumSize( JComponent c )
    {
        return adjustDimension( c, m_delegateUI.getMinimumSize( c ), true );
    }

    @Override
	public Dimension getPreferredSize( JComponent c )
    {
        return adjustDimension( c, m_delegateUI.getPreferredSize( c ), true );
    }

    /**
     * Only the axis of the orientation changes; any orientation other than HORIZONTAL is handled
     * as vertical, and add false would subtract the arrow area instead.
     */
    private static Dimension adjustDimension( JComponent c, Dimension d, boolean add )
    {
        JDropDownButton button = ( JDropDownButton ) c;
        // adjust the sizes with the drop down button size
        Dimension ret = new Dimension( d );
        if ( button.getOrientation() == JDropDownButton.HORIZONTAL )
            ret.width += calcDropDownSize( button, d ).width * ( add ? 1 : -1 );
        else
            // button.getOrientation() == JDropDownButton.VERTICAL
            ret.height += calcDropDownSize( button, d ).height * ( add ? 1 : -1 );
        return ret;
    }

    @Override
	public int hashCode()
    {
        return m_delegateUI.hashCode();
    }

    /**
     * The delegate must be installed first, because it adds its own listeners. Every button
     * listener is then removed, so only MyMouseListener drives the two models.
     */
    @Override
	public void installUI( JComponent c )
    {
        // install the delegate UI first
        m_delegateUI.installUI( c );

        JDropDownButton button = ( JDropDownButton ) c;
        // now remove the previous button listeners
        MouseListener[] mouseListeners = button.getMouseListeners();
        // Matching on BasicButtonListener also removes a MyMouseListener left by an earlier
        // install, so installing again does not stack listeners.
        for( int ii = 0; ii < mouseListeners.length; ii++ )
            if ( mouseListeners[ii] instanceof BasicButtonListener )
                button.removeMouseListener( mouseListeners[ii] );
        // now remove the button mouse motion listeners
        MouseMotionListener[] mouseMotionListeners = button.getMouseMotionListeners();
        for( int ii = 0; ii < mouseMotionListeners.length; ii++ )
            if ( mouseMotionListeners[ii] instanceof BasicButtonListener )
                button.removeMouseMotionListener( mouseMotionListeners[ii] );

        // and create ours.
        MyMouseListener l = new MyMouseListener( button );
        button.addMouseListener( l );
        button.addMouseMotionListener( l );
    }

    /**
     * Returns the first MyMouseListener among the motion listeners, or null when none is attached.
     */
    private MyMouseListener getButtonListener( JDropDownButton b )
    {
        MouseMotionListener[] listeners = b.getMouseMotionListeners();
        if ( listeners != null )
        {
            for( int counter = 0; counter < listeners.length; counter++ )
                if ( listeners[counter] instanceof MyMouseListener )
                    return ( MyMouseListener ) listeners[counter];
            return null;
        }
        return null;
    }

    @Override
	public String toString()
    {
        return m_delegateUI.toString();
    }

    @Override
	public void uninstallUI( JComponent c )
    {
        m_delegateUI.uninstallUI( c );
        JDropDownButton button = ( JDropDownButton ) c;
        MyMouseListener l = getButtonListener( button );
        if ( l != null )
        {
            button.removeMouseListener( l );
            button.removeMouseMotionListener( l );
        }
    }

    @Override
	public void update( Graphics g, JComponent c )
    {
        // The split is recomputed on every paint from the current bounds, so it follows any
        // resize.
        JDropDownButton dropButton = ( JDropDownButton ) c;
        Rectangle[] rects = calcButtonRects( dropButton );

        // first paint the button
        JButton printButton = c.getParent() instanceof JToolBar ?
                m_toolbarButton : m_panelButton;
        printButton.setText( dropButton.getText() );
        printButton.setIcon( dropButton.getIcon() );
        printButton.setSize( rects[0].getSize() );
        printButton.setEnabled( dropButton.isEnabled() );
        printButton.setRolloverEnabled( dropButton.isRolloverEnabled() );
        applyModel( printButton, dropButton.getModel() );

        m_delegateUI.update( g, printButton );

        // now paint the drop down button
        g.translate( rects[1].x, rects[1].y );
        // Text is cleared so only the arrow icon is painted in the arrow area.
        printButton.setText( null );
        printButton.setIcon( dropButton.getOrientation() == JDropDownButton.HORIZONTAL ?
                m_horizontalDropDownIcon :
                m_verticalDropDownIcon );
        printButton.setSize( rects[1].getSize() );
        applyModel( printButton, dropButton.getDropDownButtonModel() );
        // The arrow area uses its own enabled flag, so it can be disabled apart from the main
        // area.
        printButton.setEnabled( dropButton.isDropDownButtonEnabled() );
        m_delegateUI.update( g, printButton );
        g.translate( -rects[1].x, -rects[1].y );
    }

    private void applyModel( JButton printButton, ButtonModel model )
    {
        // copy the model state onto the button used for painting
        printButton.getModel().setRollover( model.isRollover() );
        printButton.getModel().setArmed( model.isArmed() );
        printButton.getModel().setPressed( model.isPressed() );
        printButton.getModel().setSelected( model.isSelected() );
    }

    /**
     * Along the orientation axis the size is the icon's extent plus the insets on that axis;
     * across it, the given size is kept, e.g. horizontal, icon width 9, insets 3 and 3, height 24
     * gives 15x24.
     */
    private static Dimension calcDropDownSize( JDropDownButton button, Dimension buttonSize )
    {
        Insets buttonInsets = button.getInsets();
        int orientation = button.getOrientation();

        if ( orientation == JDropDownButton.HORIZONTAL )
            return new Dimension( m_horizontalDropDownIcon.getIconWidth() + buttonInsets.left + buttonInsets.right, buttonSize.height );
        else
            return new Dimension( buttonSize.width, m_verticalDropDownIcon.getIconHeight() + buttonInsets.top + buttonInsets.bottom );
    }

    /**
     * Example, horizontal bounds of 80x24 with an arrow area of 15x24 give main (0,0,65,24) and
     * arrow (65,0,15,24); the vertical case splits the height the same way.
     */
    private static Rectangle[] calcButtonRects( JDropDownButton button )
    {
        Rectangle[] ret = new Rectangle[2];
        Rectangle bounds = button.getBounds();
        Dimension dropSize = calcDropDownSize( button, bounds.getSize() );

        if ( button.getOrientation() == JDropDownButton.HORIZONTAL )
        {
            ret[0] = new Rectangle( 0, 0, bounds.width - dropSize.width, bounds.height );
            ret[1] = new Rectangle( ret[0].width, 0, dropSize.width, dropSize.height );
        }
        else
        {
            // button.getOrientation() == JDropDownButton.VERTICAL
            ret[0] = new Rectangle( 0, 0, bounds.width, bounds.height - dropSize.height );
            ret[1] = new Rectangle( 0, ret[0].height, dropSize.width, dropSize.height );
        }
        return ret;
    }


    /**
     * Arrow area in the button's own coordinates, recomputed from its current bounds.
     */
    public Rectangle getDropDownBounds( JDropDownButton b )
    {
        return calcButtonRects( b )[1];
    }
}
