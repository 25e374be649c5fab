/*
 * Tests the framework's injection in a running example application. Holder has fields annotated
 * for the main frame, application, active document and active view, read through
 * Injector.createProxy. PerDocument and PerView are beans with document or view scope. They are
 * injected into BeanDocument and BeanView, and each counts its @Destroy calls. The test registers
 * these bean classes with BeanDefinitionCache and new templates with the application. It then
 * checks that a bean is shared within one document, differs between documents, and is destroyed
 * when its document or view is closed.
 */
package example;

import static org.junit.Assert.*;

import framework.FApplication;
import framework.FDocTemplate;
import framework.FDocument;
import framework.IView;
import framework.di.BeanDefinitionCache;
import framework.di.Injector;
import framework.di.annotations.ActiveDocument;
import framework.di.annotations.ActiveView;
import framework.di.annotations.Application;
import framework.di.annotations.Bean;
import framework.di.annotations.Destroy;
import framework.di.annotations.Inject;
import framework.di.annotations.MainFrame;
import framework.di.annotations.ScopeType;
import framework.ui.FChildFrameWnd;
import framework.ui.FMainFrameWnd;
import framework.ui.FPanelView;

import java.util.concurrent.Callable;

import org.junit.Test;

public class InjectionTest {
	public static class Holder {
		@MainFrame
		FMainFrameWnd frame;
		@Application
		FApplication app;
		@ActiveDocument
		FDocument doc;
		@ActiveView
		IView view;

		public Object[] values() {
			return new Object[] { frame, app, doc, view };
		}
	}

	@Bean(name = "injectionTest.perDocument", scope = ScopeType.DOCUMENT)
	public static class PerDocument {
		/**
		 * Static, so the count covers every instance; one destroy is expected after closing one of
		 * two documents.
		 */
		static int destroyed;

		@Destroy
		void destroy() {
			destroyed++;
		}
	}

	public static class BeanDocument extends FDocument {
		@Inject
		PerDocument bean;

		public PerDocument getBean() {
			return bean;
		}
	}

	@Bean(name = "injectionTest.perView", scope = ScopeType.VIEW)
	public static class PerView {
		static int destroyed;

		@Destroy
		void destroy() {
			destroyed++;
		}
	}

	public static class BeanView extends FPanelView {
		@Inject
		PerView bean;

		public PerView getBean() {
			return bean;
		}

		public void updateView(Object caller) {
		}
	}

	@Test
	public void applicationFieldsAndDocumentBeansThenFileExit() throws Exception {
		final ExampleApp app = ExampleRunner.start();
		final FDocument text = ExampleRunner.onEdt(new Callable<FDocument>() {
			public FDocument call() throws Exception {
				return app.newDocument(null, app.getDocTemplateByID("example.text"));
			}
		});
		final Holder holder = new Holder();
		Object[] values = ExampleRunner.onEdt(new Callable<Object[]>() {
			public Object[] call() {
				return Injector.createProxy(holder).values();
			}
		});
		// Each expected value is itself a proxy, so assertSame passes only if createProxy returns
		// the same proxy object for the same target.
		assertSame(Injector.createProxy(app.getMainFrame()), values[0]);
		assertSame(Injector.createProxy(app), values[1]);
		assertSame(Injector.createProxy(text), values[2]);
		assertSame(Injector.createProxy(text.getView(0)), values[3]);
		// The proxy supplies the annotated values without writing them into the holder itself.
		assertNull(holder.frame);

		// Registers PerDocument under the name and DOCUMENT scope of its own @Bean annotation
		// before any BeanDocument is created.
		BeanDefinitionCache.addDefinition(PerDocument.class.getAnnotation(Bean.class), PerDocument.class);
		final FDocTemplate template = new FDocTemplate(BeanDocument.class);
		app.addDocTemplate(template);
		PerDocument[] beans = ExampleRunner.onEdt(new Callable<PerDocument[]>() {
			public PerDocument[] call() throws Exception {
				BeanDocument first = (BeanDocument) app.newDocument(null, template);
				BeanDocument second = (BeanDocument) app.newDocument(null, template);
				// first's bean is read twice, through two createProxy calls, to show it is reused
				// within one document; second's must be a different instance.
				PerDocument[] ret = { Injector.createProxy(first).getBean(), Injector.createProxy(first).getBean(),
						Injector.createProxy(second).getBean() };
				// Closing first should destroy its bean alone, giving destroyed == 1 below, while
				// second stays open.
				app.closeDocument(first);
				return ret;
			}
		});
		assertNotNull(beans[0]);
		assertSame(beans[0], beans[1]);
		assertNotSame(beans[0], beans[2]);
		assertEquals(1, PerDocument.destroyed);

		// closing documents destroys the beans of their views
		BeanDefinitionCache.addDefinition(PerView.class.getAnnotation(Bean.class), PerView.class);
		final FDocTemplate viewed = new FDocTemplate(BeanDocument.class, FChildFrameWnd.class, BeanView.class);
		app.addDocTemplate(viewed);
		ExampleRunner.onEdt(new Callable<Object>() {
			public Object call() throws Exception {
				// Each document is created, checked for an injected view bean, then closed with
				// its views; two closes should make PerView.destroyed equal 2.
				for (FDocument doc : new FDocument[] { app.newDocument(null, viewed), app.newDocument(null, viewed) }) {
					assertNotNull(Injector.createProxy((BeanView) doc.getView(0)).getBean());
					assertTrue(app.closeDocument(doc));
					assertEquals(0, doc.getViewCount());
				}
				return null;
			}
		});
		assertEquals(2, PerView.destroyed);

		assertEquals(Boolean.TRUE, ExampleRunner.exit());
		assertFalse(app.getMainFrame().isDisplayable());
	}
}
