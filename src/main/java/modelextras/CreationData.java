package modelextras;

/** Extra values for creating a model. */
public class CreationData {
}
