/*
 * Adds nothing to BaseModel2; it serves as the EmptyContract.EmptyModel implementation.
 */
package unnamed;

public class EmptyRepository extends BaseModel2 implements EmptyContract.EmptyModel {

}
