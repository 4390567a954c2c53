package rollout;

/** Base type of the rollout events (RolloutAssignment). */
public abstract class EventItem {
}
