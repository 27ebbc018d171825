package gallatia.pb.outsource;

/**
 * The game's Facebook holder; the SDK itself is started by the activity.
 */
public class Facebook {
}
