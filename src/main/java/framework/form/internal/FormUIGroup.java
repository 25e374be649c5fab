package framework.form.internal;

import framework.form.FormBuilderException;
import framework.form.FormManager;
import framework.form.IBeanProperty;
import framework.form.IBinding;
import framework.form.IComponentAdapter;
import framework.form.IFormUIComponent;
import framework.form.IFormUIGroup;
import framework.form.IFormUISplitter;
import framework.form.IFormUITab;
import framework.form.IValueConverter;
import framework.tool.PackLayout;
import framework.tool.TitledComponent;
import framework.tool.TitledCompositePanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

/**
 * Special implementation of an {@link IFormUIGroup}.
 *
 * <p> The Object holds the group panel as well as helper
 * methods to aid inheriting classes.
 *
 */
public class FormUIGroup extends FormUIComponent implements IFormUIGroup
{
	/** Compound border whose outer border is a titled border carrying the group name. */
	private class InternalCompoundBorder extends CompoundBorder
	{
		/**
		 * Constructor of the border with a titled outer border.
		 *
		 * @param name
		 *            Name of the border.
		 * @param other
		 *            Border to wrap.
		 */
		public InternalCompoundBorder(String name, Border other)
		{
			super(BorderFactory.createTitledBorder(name), other);
		}
	}

	/** Outer component of the group: the panel itself or the scroll pane wrapping it. */
	private Component container;

	/**
	 * Constructor used to set up and initialize the form object.
	 *
	 * @param manager
	 *            Instance of the form manager.
	 * @param name
	 *            Name of the new group.
	 * @param axis
	 *            Axis to add the components to.
	 * @param gap
	 *            Gap between the components in a direction.
	 * @param hAlign
	 *            Horizontal alignment of content.
	 * @param vAlign
	 *            Vertical alignment of content.
	 * @param preferredSize
	 *            Preferred dimension of the component. Can be <code>null</code>.
	 * @param alignWithParent
	 *            <code>true</code> if the titled components should align their
	 *            components according to their parent.
	 * @param scrollPane
	 *            Wrap the group inside a JScrollPane.
	 */
	public FormUIGroup(FormManager manager, String name, int axis, int gap, int hAlign, int vAlign, Dimension preferredSize, boolean alignWithParent,
			boolean scrollPane)
	{
		// The titled composite panel is used only when titles should align with the parent.
		super(manager, alignWithParent ? new TitledCompositePanel(axis, hAlign, vAlign, gap) : new JPanel(), preferredSize);

		// When scrolling, the scroll pane is the outer component that is placed in parents and
		// takes the border.
		container = scrollPane ? new JScrollPane(getComponent()) : getComponent();

		PackLayout layout = new PackLayout(axis, hAlign, vAlign, gap);
		// The layout is set after super, which has already applied the preferred size to the
		// panel.
		layout.setAlignTitledComponents(RIGHT);

		getPanel().setLayout(layout);

		// The titled border is set through setBorder so that a later setBorder call can keep the
		// title.
		if (name != null)
			setBorder(new InternalCompoundBorder(name, null));
	}

	/**
	 * Get the final component.
	 *
	 * @return The final component.
	 */
	private JPanel getPanel()
	{
		return (JPanel) super.getComponent();
	}

	public Component getContainer()
	{
		return container;
	}

	/**
	 * Add a new group of components.
	 *
	 * @param name
	 *            Name of the new group.
	 * @param axis
	 *            Axis to add the components to.
	 * @param gap
	 *            Gap between the components in a panel.
	 * @param hAlign
	 *            Horizontal alignment of content.
	 * @param vAlign
	 *            Vertical alignment of content.
	 * @param preferredSize
	 *            Preferred dimension of the component. Can be <code>null</code>.
	 * @param stretch
	 *            Stretch command to use for the component when adding it to the
	 *            layout.
	 * @param alignWithParent
	 *            <code>true</code> if the titled component should align its titles
	 *            and its components according to the parent.
	 * @return The group builder.
	 */
	public IFormUIGroup addGroup(String name, int axis, int gap, int hAlign, int vAlign, Dimension preferredSize, String stretch, boolean alignWithParent)
	{
		return addGroup(name, axis, gap, hAlign, vAlign, preferredSize, stretch, alignWithParent, false);
	}

	/**
	 * Add a new group of components.
	 *
	 * @param name
	 *            Name of the new group.
	 * @param axis
	 *            Axis to add the components to.
	 * @param gap
	 *            Gap between the components in a panel.
	 * @param hAlign
	 *            Horizontal alignment of content.
	 * @param vAlign
	 *            Vertical alignment of content.
	 * @param preferredSize
	 *            Preferred dimension of the component. Can be <code>null</code>.
	 * @param stretch
	 *            Stretch command to use for the component when adding it to the
	 *            layout.
	 * @param alignWithParent
	 *            <code>true</code> if the titled component should align its titles
	 *            and its components according to the parent.
	 * @param scrollPane
	 *            <code>true</code> to wrap the group inside a JScrollPane.
	 * @return The group builder.
	 */
	public IFormUIGroup addGroup(String name, int axis, int gap, int hAlign, int vAlign, Dimension preferredSize, String stretch, boolean alignWithParent,
			boolean scrollPane)
	{
		FormUIGroup group = new FormUIGroup(getFormManager(), name, axis, gap, hAlign, vAlign, preferredSize, alignWithParent, scrollPane);
		// The container, not the panel, is added so that a scroll pane wrapper is placed too.
		getPanel().add(group.getContainer(), stretch);

		return group;
	}

	/**
	 * Add a new tabbed pane to the current group.
	 *
	 * @param preferredSize
	 *            Preferred dimension of the component. Can be <code>null</code>.
	 * @param stretch
	 *            Stretch command to use for the component when adding it to the
	 *            layout.
	 * @return The tabbed panel builder.
	 */
	public IFormUITab addTabbedPane(Dimension preferredSize, String stretch)
	{
		FormUITab tab = new FormUITab(getFormManager(), preferredSize);
		getPanel().add(tab.getComponent(), stretch);
		return tab;
	}

	/**
	 * Add a split pane to the current group.
	 *
	 * @param preferredSize
	 *            Preferred dimension of the component. Can be <code>null</code>.
	 * @param stretch
	 *            Stretch command to use for the component when adding it to the
	 *            layout.
	 * @param orientation
	 *            Orientation of the split pane. For example
	 *            {@link javax.swing.JSplitPane#HORIZONTAL_SPLIT}.
	 * @return The split pane builder.
	 */
	public IFormUISplitter addSplitPane(Dimension preferredSize, String stretch, int orientation)
	{
		FormUISplitter split = new FormUISplitter(getFormManager(), preferredSize, orientation);
		getPanel().add(split.getComponent(), stretch);
		return split;
	}

	@Override
	public void setBorder(Border border)
	{
		// The border lives on the container, which is the scroll pane when scrolling is on.
		Border inPlaceBorder = ((JComponent) getContainer()).getBorder();
		// If a named group border is already present, the new border is nested inside it so that
		// the title is kept.
		if (inPlaceBorder != null && inPlaceBorder instanceof InternalCompoundBorder)
		{
			InternalCompoundBorder cb = (InternalCompoundBorder) inPlaceBorder;
			String name = ((TitledBorder) cb.getOutsideBorder()).getTitle();
			((JComponent) getContainer()).setBorder(new InternalCompoundBorder(name, border));
		}
		else
			((JComponent) getContainer()).setBorder(border);
	}

	/**
	 * Add a normal component to the current group.
	 *
	 * @param c
	 *            Component to add.
	 * @param title
	 *            Title to place above the component or <code>null</code> if no
	 *            title should be placed.
	 * @param titlePos
	 *            Placement of title / component based on the
	 *            form builder's definitions. Only used if title is not
	 *            <code>null</code>.
	 * @param preferredSize
	 *            Preferred dimension of the component. Can be <code>null</code>.
	 * @param stretch
	 *            Stretch command to use for the component when adding it to the
	 *            layout.
	 * @return The component builder.
	 */
	public IFormUIComponent addComponent(Component c, String title, int titlePos, Dimension preferredSize, String stretch)
	{
		FormUIComponent ret = new FormUIComponent(getFormManager(), c, preferredSize);

		// Any non-null title, even empty, wraps the component here, unlike addProperty which skips
		// empty titles.
		Component addThis = (title == null) ? c : new TitledComponent(c, title, convertToTitledComponentPlacement(titlePos));

		((Container) getComponent()).add(addThis, stretch);

		return ret;
	}

	/**
	 * Add a property to the current group. This method requires that an
	 * {@link IComponentAdapter} is added to ensure that the component is bought
	 * together with the property of a bean. If you do not have one, see the
	 * other {@link #addProperty(String, String, int, Dimension, String, Component)}.
	 * The component will be added to the current group's layout.
	 *
	 * @param key
	 *            Key to use to find the property.
	 * @param title
	 *            Title to place above the component or <code>null</code> if no
	 *            title should be placed.
	 * @param titlePos
	 *            Placement of title / component based on the
	 *            form builder's definitions. Only used if title is not
	 *            <code>null</code>.
	 * @param preferredSize
	 *            Preferred dimension of the component. Can be <code>null</code>.
	 * @param stretch
	 *            Stretch command to use for the component when adding it to the
	 *            layout.
	 * @param componentAdapter
	 *            Component adapter that will be bound to the property.
	 * @param converter
	 *            Converter to use between bean and the component edit
	 *            value.<code>null</code> if no converter is required.
	 * @return The binding that will bind the bean and component together.
	 */
	public IBinding addProperty(String key, String title, int titlePos, Dimension preferredSize, String stretch, IComponentAdapter componentAdapter,
			IValueConverter converter)
	{
		// Locate and bind
		IBeanProperty beanProperty = getFormManager().getProperty(key);
		// An unknown key fails before any binding or layout change is made.
		if (beanProperty == null)
			throw new FormBuilderException("Cannot find key '" + key + "' in form manager");
		IBinding binding = getFormManager().getBindingManager().addBinding(beanProperty, componentAdapter, converter);

		// Modify component and add to layout
		Component c = componentAdapter.getContainer();
		// The adapter's container is sized and added, not the raw component it wraps.
		setPreferredSize(c, preferredSize);
		if (title != null && title.length() > 0)
			c = new TitledComponent(c, title, convertToTitledComponentPlacement(titlePos));

		((JComponent) getComponent()).add(c, stretch);

		return binding;
	}

	/**
	 * Add a property to the current group. This method requires that an
	 * {@link IComponentAdapter} is added to ensure that the component is bought
	 * together with the property of a bean. If you do not have one, see the
	 * other {@link #addProperty(String, String, int, Dimension, String, Component)}.
	 * The component will be added to the current group's layout.
	 *
	 * @param key
	 *            Key to use to find the property.
	 * @param title
	 *            Title to place above the component or <code>null</code> if no
	 *            title should be placed.
	 * @param titlePos
	 *            Placement of title / component based on the
	 *            form builder's definitions. Only used if title is not
	 *            <code>null</code>.
	 * @param preferredSize
	 *            Preferred dimension of the component. Can be <code>null</code>.
	 * @param stretch
	 *            Stretch command to use for the component when adding it to the
	 *            layout.
	 * @param componentAdapter
	 *            Component adapter that will be bound to the property.
	 * @return The binding that will bind the bean and component together.
	 */
	public IBinding addProperty(String key, String title, int titlePos, Dimension preferredSize, String stretch, IComponentAdapter componentAdapter)
	{
		return addProperty(key, title, titlePos, preferredSize, stretch, componentAdapter, null);
	}

	/**
	 * Add a property to the current group. The given component is bound to the
	 * property of a bean through the binding manager. The component will be
	 * added to the current group's layout.
	 *
	 * @param key
	 *            Key to use to find the property.
	 * @param title
	 *            Title to place above the component or <code>null</code> if no
	 *            title should be placed.
	 * @param titlePos
	 *            Placement of title / component based on the
	 *            form builder's definitions. Only used if title is not
	 *            <code>null</code>.
	 * @param preferredSize
	 *            Preferred dimension of the component. Can be <code>null</code>.
	 * @param stretch
	 *            Stretch command to use for the component when adding it to the
	 *            layout.
	 * @param component
	 *            Component that must be added.
	 * @param converter
	 *            Converter to use between bean and the component edit
	 *            value.<code>null</code> if no converter is required.
	 * @return The binding that will bind the bean and component together.
	 */
	public IBinding addProperty(String key, String title, int titlePos, Dimension preferredSize, String stretch, Component component, IValueConverter converter)
	{
		IBeanProperty beanProperty = getFormManager().getProperty(key);

		if (beanProperty == null)
			throw new FormBuilderException("Cannot find key '" + key + "' in form manager");
		// The binding manager picks the adapter; its container may differ from the given
		// component.
		IBinding binding = getFormManager().getBindingManager().addBinding(beanProperty, component, converter);

		// Modify and add to layout
		Component added = binding.getComponentAdapter().getContainer();
		setPreferredSize(added, preferredSize);
		if (title != null && title.length() > 0)
			added = new TitledComponent(added, title, convertToTitledComponentPlacement(titlePos));

		((JComponent) getComponent()).add(added, stretch);

		return binding;
	}

	/**
	 * Add a property to the current group. The given component is bound to the
	 * property of a bean through the binding manager. The component will be
	 * added to the current group's layout.
	 *
	 * @param key
	 *            Key to use to find the property.
	 * @param title
	 *            Title to place above the component or <code>null</code> if no
	 *            title should be placed.
	 * @param titlePos
	 *            Placement of title / component based on the
	 *            form builder's definitions. Only used if title is not
	 *            <code>null</code>.
	 * @param preferredSize
	 *            Preferred dimension of the component. Can be <code>null</code>.
	 * @param stretch
	 *            Stretch command to use for the component when adding it to the
	 *            layout.
	 * @param component
	 *            Component that must be added.
	 * @return The binding that will bind the bean and component together.
	 */
	public IBinding addProperty(String key, String title, int titlePos, Dimension preferredSize, String stretch, Component component)
	{
		return addProperty(key, title, titlePos, preferredSize, stretch, component, null);
	}

	/**
	 * Add a property to the current group. This method automatically creates the
	 * component that is required by the specified key. The component will be
	 * added to the current group's layout. You cannot override the component
	 * itself using this method. Use
	 * {@link #addProperty(String, String, int, Dimension, String, Component)}
	 * or
	 * {@link #addProperty(String, String, int, Dimension, String, IComponentAdapter)}
	 * instead.
	 *
	 * @param key
	 *            Key to use to find the property.
	 * @param title
	 *            Title to set on the component or <code>null</code> if no
	 *            title should be placed.
	 * @param titlePos
	 *            Placement of title / component based on the
	 *            form builder's definitions. Only used if title is not
	 *            <code>null</code>.
	 * @param preferredSize
	 *            Preferred dimension of the component. Can be <code>null</code>.
	 * @param stretch
	 *            Stretch command to use for the component when adding it to the
	 *            layout.
	 * @param converter
	 *            Converter to use between bean and the component edit
	 *            value.<code>null</code> if no converter is required.
	 * @return The binding that will bind the bean and component together.
	 */
	public IBinding addProperty(String key, String title, int titlePos, Dimension preferredSize, String stretch, IValueConverter converter)
	{
		IBeanProperty beanProperty = getFormManager().getProperty(key);
		if (beanProperty == null)
			throw new FormBuilderException("Cannot find key '" + key + "' in form manager");

		// Create component
		Class<?> type = converter != null ? converter.getRightType() : beanProperty.getPropertyType();
		Component c = ComponentFactory.getComponent(type, title);
		if (c == null)
		{
			if (converter != null)
			{
				// No component fits the type, so no binding is created.
				throw new FormBuilderException("Cannot create a component that fits the converter component adapter type " + type.getName()
						+ " for property '" + beanProperty.getPropertyName() + " with key " + key + "' belonging to bean " + beanProperty.getBeanType());
			}
			else
				throw new FormBuilderException("Cannot create a component that fits the bean property type " + type.getName() + " for property '"
						+ beanProperty.getPropertyName() + "' with key '" + key + "' belonging to bean " + beanProperty.getBeanType());
		}
		IBinding binding = getFormManager().getBindingManager().addBinding(beanProperty, c, converter);

		// Modify and add to layout
		Component added = binding.getComponentAdapter().getContainer();
		setPreferredSize(added, preferredSize);
		boolean titleable = ComponentFactory.isTitleable(type);
		// Titleable types show the title themselves, so wrapping would show it twice.
		if (!titleable && title != null && title.length() > 0)
			added = new TitledComponent(added, title, convertToTitledComponentPlacement(titlePos));
		((JComponent) getComponent()).add(added, stretch);

		return binding;
	}

	/**
	 * Add a property to the current group. This method automatically creates the
	 * component that is required by the specified key. The component will be
	 * added to the current group's layout. You cannot override the component
	 * itself using this method. Use
	 * {@link #addProperty(String, String, int, Dimension, String, Component)}
	 * or
	 * {@link #addProperty(String, String, int, Dimension, String, IComponentAdapter)}
	 * instead.
	 *
	 * @param key
	 *            Key to use to find the property.
	 * @param title
	 *            Title to set on the component or <code>null</code> if no title
	 *            should be placed.
	 * @param titlePos
	 *            Placement of title / component based on the
	 *            form builder's definitions. Only used if title is not
	 *            <code>null</code>.
	 * @param preferredSize
	 *            Preferred dimension of the component. Can be <code>null</code>.
	 * @param stretch
	 *            Stretch command to use for the component when adding it to the
	 *            layout.
	 * @return The binding that will bind the bean and component together.
	 */
	public IBinding addProperty(String key, String title, int titlePos, Dimension preferredSize, String stretch)
	{
		// The cast picks the converter overload over the Component and adapter overloads.
		return addProperty(key, title, titlePos, preferredSize, stretch, (IValueConverter) null);
	}
}
