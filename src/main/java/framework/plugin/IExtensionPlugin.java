package framework.plugin;

//-----------------------------------------------------------------------------------
//Interface: IExtensionPlugin
//
//Defines a plugin that provides service providers or extension types or both.
//-----------------------------------------------------------------------------------

public interface IExtensionPlugin extends IAbstractPlugin
  {

  }
