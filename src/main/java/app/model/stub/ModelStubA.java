package app.model.stub;

/**
 * Empty class with no fields or methods.
 */
public class ModelStubA {

}
