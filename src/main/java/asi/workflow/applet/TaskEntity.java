/*
 * Builds a list of NodeEntity items from a "::"-separated attribute and answers whether a workflow
 * step, and its agree, reject or loop branch, has been traversed. It does this by matching nodes
 * by parent id and reading statuses and execution order from FinishedSteps. getNodeByParentId is
 * the central lookup: a node whose parent id equals a step's id counts as that step's recorded
 * child. When a step has no such child, isErgodicity falls back to isExecutingInBody. That method
 * walks the finished history backward and uses isInherit and getParentId to test whether each
 * recent step descends from the given step.
 */
package asi.workflow.applet;

import java.util.Vector;

class TaskEntity {

	/**
	 * Holds NodeEntity items in attribute order. getNodeByParentId returns the first match, so
	 * when two segments share a parent id only the earlier one is consulted.
	 */
	private Vector task;

	public TaskEntity(String treeAttribute) {
		task = new Vector();

		// Empty segments from leading or doubled separators are skipped: "::a::::b" splits into
		// "", "a", "", "b" and yields two nodes.
		String[] segment = treeAttribute.split("::");
		for (int i = 0; i < segment.length; i++) {
			String item = segment[i];
			if (item != null && !item.equals("")) {
				NodeEntity node = new NodeEntity(item);
				task.add(node);
			}
		}
	}

	/**
	 * A step counts as traversed when its recorded child has a positive status. With no child, it
	 * counts as traversed when the history no longer lies inside its body.
	 */
	public boolean isErgodicity(int asgnId, FinishedSteps finishedSteps) {
		boolean isErgodicity = false;

		NodeEntity node = getNodeByParentId(asgnId);
		if (node != null) {
			if (finishedSteps.getAssigmentStatus(node.getAsgnId()) > 0)
				isErgodicity = true;
		} else {
			// whether it executed in this body
			isErgodicity = !isExecutingInBody(asgnId, finishedSteps);
		}

		return isErgodicity;
	}

	public boolean isViaAgree(int asgnId, int agreeId, int rejectId,
			FinishedSteps finishedSteps) {
		boolean viaAgree = false;

		NodeEntity node = getNodeByParentId(agreeId);
		if (node != null) {
			if (finishedSteps.getAssigmentStatus(node.getAsgnId()) > 0)
				viaAgree = true;
		} else {
			// With no child under agreeId, agree is taken when the step itself was traversed and
			// the reject branch either has no child or was not traversed.
			if (isErgodicity(asgnId, finishedSteps)) {
				if (isSubAsgnExist(rejectId)) {
					if (!isErgodicity(rejectId, finishedSteps)) {
						viaAgree = true;
					}
				} else {
					viaAgree = true;
				}
			}
		}

		return viaAgree;
	}

	public boolean isViaReject(int asgnId, int agreeId, int rejectId,
			FinishedSteps finishedSteps) {
		boolean viaReject = false;

		// The child lookup here uses rejectId; asgnId and agreeId are only consulted when no node
		// has rejectId as its parent.
		NodeEntity node = getNodeByParentId(rejectId);
		if (node != null) {
			if (finishedSteps.getAssigmentStatus(node.getAsgnId()) > 0)
				viaReject = true;
		} else {
			if (isErgodicity(asgnId, finishedSteps)) {
				if (isSubAsgnExist(agreeId)) {
					if (!isErgodicity(agreeId, finishedSteps)) {
						viaReject = true;
					}
				} else {
					viaReject = true;
				}
			}
		}

		return viaReject;
	}

	public boolean isErgodicityAgree(int asgnId, int agreeId, int rejectId,
			FinishedSteps finishedSteps) {
		boolean canErgodicityAgree = false;

		boolean ergodicity = isErgodicity(asgnId, finishedSteps);
		boolean viaAgree = isViaAgree(asgnId, agreeId, rejectId, finishedSteps);

		if (ergodicity && viaAgree) {
			canErgodicityAgree = true;
		}

		return canErgodicityAgree;
	}

	public boolean isErgodicityReject(int asgnId, int agreeId, int rejectId,
			FinishedSteps finishedSteps) {
		boolean canErgodicityReject = false;

		boolean ergodicity = isErgodicity(asgnId, finishedSteps);
		boolean viaReject = isViaReject(asgnId, agreeId, rejectId,
				finishedSteps);

		if (ergodicity && viaReject) {
			canErgodicityReject = true;
		}

		return canErgodicityReject;
	}

	public boolean isRepeatStep(int asgnScn, FinishedSteps finishedSteps) {
		boolean isRepeatStep = false;

		int executeTimes = finishedSteps.getExecuteTimes(asgnScn);
		// One execution gives 1, so only a second or later run counts as a repeat.
		if (executeTimes > 1) {
			isRepeatStep = true;
		}

		return isRepeatStep;
	}

	public boolean isLoopBranchExist(int asgnId) {
		boolean result = false;

		NodeEntity node = getNodeByParentId(asgnId);
		if (node != null) {
			result = true;
		}

		return result;
	}

	public boolean isLoopEntryExist(int asgnId, FinishedSteps finishedSteps) {
		boolean result = false;

		if (isErgodicity(asgnId, finishedSteps)) {
			result = true;
		}

		return result;
	}

	public boolean isLoopBroken(int loopId, FinishedSteps finishedSteps) {
		boolean result = false;

		NodeEntity node = getNodeByParentId(loopId);
		if (node != null) {
			if (finishedSteps.getAssigmentStatus(node.getAsgnId()) > 0)
				result = true;
		}

		return result;
	}

	/**
	 * True exactly when some node has asgnId as its parent id, the same test isLoopBranchExist
	 * makes.
	 */
	private boolean isSubAsgnExist(int asgnId) {
		boolean isSubAsgnExist = true;

		NodeEntity node = getNodeByParentId(asgnId);
		if (node == null) {
			return false;
		}

		return isSubAsgnExist;
	}

	private NodeEntity getNodeByParentId(int asgnId) {
		for (int i = 0; i < task.size(); i++) {
			NodeEntity node = (NodeEntity) task.get(i);
			if (node.getParentId() == asgnId) {
				return node;
			}
		}

		return null;
	}

	/**
	 * Within each node the asgnId match is tested before the agree and reject matches, and the
	 * first matching node wins. An agree or reject id maps to its node's asgnId, and 0 means not
	 * found.
	 */
	private int getParentId(int sn) {
		for (int i = 0; i < task.size(); i++) {
			NodeEntity node = (NodeEntity) task.get(i);
			if (node.getAsgnId() == sn) {
				return node.getParentId();
			} else if (node.getAgreeId() == sn) {
				return node.getAsgnId();
			} else if (node.getRejectId() == sn) {
				return node.getAsgnId();
			}
		}

		return 0;
	}

	/**
	 * Climbs parent links from asgnScn until it meets asgnId or reaches 0. Example: node {asgn 5,
	 * parent 3} and node {asgn 2, agree 3, parent 0} make isInherit(2, 5) follow 5 to 3 to 2 and
	 * return true.
	 */
	private boolean isInherit(int asgnId, int asgnScn) {
		int sn = asgnScn;
		while (sn > 0) {
			if (asgnId == sn)
				return true;

			sn = getParentId(sn);
		}

		return false;
	}

	private boolean isExecutingInBody(int asgnId, FinishedSteps finishedSteps) {
		int maxIndex = finishedSteps.getCount() - 1;
		int maxId = finishedSteps.getCurrentId();
		int minIndex = finishedSteps.getIndex(asgnId);

		// A step that never finished is in its body only while it is the current step.
		if (minIndex < 0) {
			// whether it executed as current step
			if (maxId == asgnId) {
				return true;
			}
			return false;
		}

		// walk back from the latest step; every step down to this one must lie inside its body
		int index = maxIndex;
		do {
			// The first pass tests the current id; later passes test finished entries from the
			// newest backward, stopping at a zero id or after the entry just above minIndex.
			if (!isInherit(asgnId, maxId)) {
				return false;
			}

			maxId = finishedSteps.getAsgnId(index);
		} while (maxId != 0 && index-- > minIndex);

		return true;
	}

}
