package callback;

/**
 * A piece of work run once, when the step before it is done.
 */
public interface Executable {
    void execute();
}
