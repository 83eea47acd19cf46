package app.navigation.routing;

public abstract class SharedInstances {
   /**
    * One shared router instance, created when this class is first loaded.
    */
   public static final MiniappRouter INSTANCE_HOLDER = new MiniappRouter();
}
