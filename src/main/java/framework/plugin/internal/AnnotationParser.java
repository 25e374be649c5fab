/*
 * Reads the annotations present on a class and turns each supported one into plugin metadata.
 * Extension, ServiceImpl, ExtensionType and ServiceDef add definitions to the plugin descriptor,
 * while Bean and Interceptor register the class in global caches. A static map from annotation
 * type to a strategy object drives the dispatch, and parse skips any annotation type that has no
 * strategy. Failures from the bean and interceptor caches are printed and handed to the error
 * collector instead of propagating, so the remaining annotations are still processed.
 */
package framework.plugin.internal;

import framework.di.BeanDefinitionCache;
import framework.di.BeanDefinitionException;
import framework.di.InterceptorCache;
import framework.di.InterceptorHandler;
import framework.di.annotations.Bean;
import framework.di.annotations.Extension;
import framework.di.annotations.ExtensionType;
import framework.di.annotations.Interceptor;
import framework.di.annotations.ServiceDef;
import framework.di.annotations.ServiceImpl;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

public class AnnotationParser {
	private PluginDescriptor pluginDescriptor;
	private PluginErrorCollector errorCollector;
	
	private static class BeanAnnotation extends AnnotationStrategy<Bean>{

		@Override
		public void processAnnotation(Class<?> annotatedClass, Bean annotation, PluginDescriptor pd, PluginErrorCollector pec) {
			
			try {
				BeanDefinitionCache.addDefinition(annotation, annotatedClass);
			} catch (BeanDefinitionException e) {
				e.printStackTrace();
				// The error is recorded under this plugin's name and ID and then swallowed, so one
				// bad bean definition does not stop the parse.
				pec.addError(e.getMessage(), pd.getPluginName(), pd.getPluginID(), e);
			}
		}
		
	}
	
	private static class ExtensionAnnotation extends AnnotationStrategy<Extension>{

		@Override
		public void processAnnotation(Class<?> annotatedClass, Extension annotation, PluginDescriptor pd, PluginErrorCollector pec) {
			String[] extTypeIds = annotation.extensionTypeId();
			// An empty id array becomes one empty id, so exactly one definition is still added;
			// createElement later resolves an empty id from the class's only interface.
			if(extTypeIds.length == 0) extTypeIds = new String[]{""};
			for(String extTypeId : extTypeIds){
				// true marks an extension rather than a service, lazy loading is off and autoFind
				// is on. For example, extensionTypeId {"a","b"} yields two definitions for the
				// same class.
				ExtensionElementImplDefinition def = new ExtensionElementImplDefinition(true,annotation.extensionPointId(),
						extTypeId,annotatedClass.getName(),false,annotation.description(),true);
				pd.addExtElementDefinition(def);
			}
		}
		
		
	}
	
	private static class ExtensionTypeAnnotation extends AnnotationStrategy<ExtensionType>{

		@Override
		public void processAnnotation(Class<?> annotatedClass, ExtensionType annotation, PluginDescriptor pd, PluginErrorCollector pec) {
			String extPtId = annotation.extensionPointId();
			// An empty point id defaults to the plugin's own ID. The point is created with an
			// empty description only if the descriptor lacks it, so several annotated classes
			// share one point.
			if(extPtId.isEmpty()) extPtId = pd.getPluginID();
			ExtensionPointDefinition extPtDef = pd.getExtPtDefinition(extPtId);
			if(extPtDef == null){
				extPtDef = new ExtensionPointDefinition(extPtId, "");
				pd.addExtPtDefinition(extPtDef);
			}
			String extensionTypeId = annotation.extensionTypeId();
			// Without an explicit type id, the fully qualified class name becomes the id.
			if(extensionTypeId.isEmpty()) extensionTypeId = annotatedClass.getName();
			extPtDef.addExtensionType(extensionTypeId, annotation.description(), annotatedClass.getName());
		}
		
		
	}
	
	private static class InterceptorAnnotation extends AnnotationStrategy<Interceptor>{

		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public void processAnnotation(Class<?> annotatedClass, Interceptor annotation, PluginDescriptor pd, PluginErrorCollector pec) {
			try {
				// The subtype check guards the raw cast below. A class that fails it is reported
				// through the collector, like any exception from InterceptorCache.
				if(!InterceptorHandler.class.isAssignableFrom(annotatedClass))
					throw new IllegalArgumentException("interceptor "+annotatedClass.getName()+" must implements "+InterceptorHandler.class.getName());
				
				InterceptorCache.addInterceptor((Class) annotatedClass, annotation.appliesTo());
			} catch(Exception e){
				e.printStackTrace();
				pec.addError(e.getMessage(), pd.getPluginName(), pd.getPluginID(), e);
			}
		}
		
		
	}
	
	private static class ServiceDefAnnotation extends AnnotationStrategy<ServiceDef>{

		@Override
		public void processAnnotation(Class<?> annotatedClass, ServiceDef annotation, PluginDescriptor pd, PluginErrorCollector pec) {
			String extPtId = annotation.extensionPointId();
			// The defaulting matches ExtensionTypeAnnotation: the plugin ID names the point and
			// the class name names the service.
			if(extPtId.isEmpty()) extPtId = pd.getPluginID();
			ExtensionPointDefinition extPtDef = pd.getExtPtDefinition(extPtId);
			if(extPtDef == null){
				extPtDef = new ExtensionPointDefinition(extPtId, "");
				pd.addExtPtDefinition(extPtDef);
			}
			String serviceId = annotation.serviceId();
			if(serviceId.isEmpty()) serviceId = annotatedClass.getName();
			extPtDef.addService(serviceId, annotation.description(), annotatedClass.getName());
		}
	}
	
	private static class ServiceImplAnnotation extends AnnotationStrategy<ServiceImpl>{

		@Override
		public void processAnnotation(Class<?> annotatedClass, ServiceImpl annotation, PluginDescriptor pd, PluginErrorCollector pec) {
			// The point and service ids pass through unchanged even when empty, leaving them to be
			// resolved in createElement; false marks a service, and laziness comes from the
			// annotation.
			ExtensionElementImplDefinition def = new ExtensionElementImplDefinition(false,annotation.extensionPointId(),
					annotation.serviceId(),annotatedClass.getName(),annotation.lazy(),annotation.description(),true);
			pd.addExtElementDefinition(def);	
		}
		
		
	}
	
	private abstract static class AnnotationStrategy<T extends Annotation>{
		public abstract void processAnnotation(Class<?> annotatedClass, T annotation, PluginDescriptor pd,PluginErrorCollector pec);	
	}
	
	/**
	 * The map is filled once in the static initializer and only read afterwards. Lookup uses
	 * annotationType(), so only these six annotation types are handled.
	 */
	private static Map<Class<? extends Annotation>, AnnotationStrategy<?>> strategyMap = new HashMap<Class<? extends Annotation>, AnnotationStrategy<?>>();
	static{
		strategyMap.put(Extension.class, new ExtensionAnnotation());
		strategyMap.put(ServiceImpl.class, new ServiceImplAnnotation());
		strategyMap.put(ExtensionType.class, new ExtensionTypeAnnotation());
		strategyMap.put(ServiceDef.class, new ServiceDefAnnotation());
		strategyMap.put(Bean.class, new BeanAnnotation());
		strategyMap.put(Interceptor.class, new InterceptorAnnotation());
	}
	
	
	public AnnotationParser(PluginDescriptor pluginDescriptor,PluginErrorCollector errorCollector) {
		this.pluginDescriptor = pluginDescriptor;
		this.errorCollector = errorCollector;
	}
	
	public void parse(Class<?> clazz){
		// getAnnotations also returns annotations inherited from superclasses when their type is
		// marked @Inherited.
		for(Annotation annotation : clazz.getAnnotations()){
			// The unchecked cast holds because each strategy is registered under the annotation
			// type it handles.
			@SuppressWarnings("unchecked")
			AnnotationStrategy<Annotation> strategy = (AnnotationStrategy<Annotation>)strategyMap.get(annotation.annotationType());
			if(strategy != null){
				strategy.processAnnotation(clazz, annotation, pluginDescriptor, errorCollector);
			}
		}
	}
}
