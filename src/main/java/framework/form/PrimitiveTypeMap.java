package framework.form;

import java.util.HashMap;
import java.util.Map;

/**
 * This class establishes a map between all the primitive types and their corresponding classes and vice-versa
 */
public class PrimitiveTypeMap
{
	/**
	 * Both maps are filled once in the static block and only read afterwards.
	 */
	private static Map<Class<?>, Class<?>> classMap = new HashMap<Class<?>, Class<?>>();
	private static Map<Class<?>, Class<?>> typeMap = new HashMap<Class<?>, Class<?>>();
	
	static
	{
		addType (byte.class, Byte.class);
		addType (short.class, Short.class);
		addType (int.class, Integer.class);
		addType (long.class, Long.class);
		addType (float.class, Float.class);
		addType (double.class, Double.class);
		addType (boolean.class, Boolean.class);
		addType (char.class, Character.class);
	}
	
	private static void addType (Class<?> type, Class<?> clazz)
	{
		classMap.put(type, clazz);
		typeMap.put(clazz, type);
	}
	
	/**
	 * Get the class representing a primitive type
	 * @param primitiveType primitive type
	 * @return class representing the primitive type
	 */
	public static Class<?> getClassFromPrimitiveType (Class<?> primitiveType)
	{
		// Throws for non-primitive input; void.class is primitive but unmapped, so it yields null.
		if (primitiveType.isPrimitive() == false)
			throw new IllegalArgumentException();
		
		return classMap.get(primitiveType);
	}
	
	/**
	 * Get the primitive type given a class
	 * @param clazz non-primitive class
	 * @return primitive type
	 */
	public static Class<?> getPrimitiveTypeFromClass (Class<?> clazz)
	{
		// Throws for primitive input; a class that is not one of the eight wrappers yields null.
		if (clazz.isPrimitive())
			throw new IllegalArgumentException();
		
		return typeMap.get(clazz);
	}
}
