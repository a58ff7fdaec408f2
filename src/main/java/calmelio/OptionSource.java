package calmelio;

public interface OptionSource
    extends ValueSupplier
{
    /**
     * The result depends on the flag.
     */
    Resolver2 getOption(boolean flag);
}
