package modelextras;

import java.util.HashMap;
import java.util.Map;

/** Extra values for creating a model. */
public class CreationData {
    public final Map<String, Object> values = new HashMap<>();
}
