package unnamed;

public class EmptyRepository extends BaseModel2 implements SimpleContract.SimpleModel {

}
