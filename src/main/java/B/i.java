package B;

public class i {
}
