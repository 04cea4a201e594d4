/*
 * A tree of overlay actions: groups may hold other groups, and toString prints the whole tree.
 */
package au.gov.melvono.houseofreps.foliomodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Actions run together (PARALLEL) or one after another (SEQUENCE), loopCount times; a negative
 * loopCount repeats until cancelled.
 */
public class OverlayActionGroup extends BaseOverlayAction {

	public enum Type {
		PARALLEL,
		SEQUENCE
	}

	public Type type;
	public List<BaseOverlayAction> actions = new ArrayList<BaseOverlayAction>();
	public int loopCount;

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Prints the type and loop count, then the children. A SEQUENCE with loopCount 2 holding
		// an OverlayAction and a PARALLEL group of one SleepOverlayAction gives SEQUENCE x2
		// [OverlayAction, PARALLEL x1 [SleepOverlayAction]].
		builder.append(type).append(" x").append(loopCount).append(" [");
		// A null list prints as empty brackets.
		if (actions != null) {
			for (int i = 0; i < actions.size(); ++i) {
				if (i > 0) {
					builder.append(", ");
				}
				BaseOverlayAction action = actions.get(i);
				// A nested group shows its own children; other actions show their kind.
				builder.append(action instanceof OverlayActionGroup ? action.toString()
						: action != null ? action.getClass().getSimpleName() : "null");
			}
		}
		return builder.append("]").toString();
	}
}
