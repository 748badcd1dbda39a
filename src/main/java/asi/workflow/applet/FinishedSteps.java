package asi.workflow.applet;

/**
 * Status of a run: start and end states plus the finished assignment ids, where an id may repeat
 * once per run of that step.
 */
class FinishedSteps {
	/**
	 * Holds one of UNPROCESS, FINISHED or CURRENT, with the same values 0, 1 and 2.
	 */
	private int processedStart = 0; //0: no access; 1: finished; 2: process;
	private int processedEnd = 0;
	private int[] asgnIdList = new int[0];
	private int currentId;	
	public static final int UNPROCESS = 0;
	public static final int FINISHED = 1;
	public static final int CURRENT = 2;
	
	public FinishedSteps(){
	}
	
	/**
	 * return the status of start Id
	 */
	public int getStartStatus() {
		return processedStart;
	}
	
	public void setStartStatus(int startStatus) {
		this.processedStart = startStatus;
	}
	
	/**
	 * return the status of end Id
	 */
	public int getEndStatus() {
		return processedEnd;
	}

	public void setEndStatus(int endStatus) {
		this.processedEnd = endStatus;
	}
	
	/**
	 * return the status for assignement id
	 * @param asgnId the assignment id
	 * @return status is CURRENT, UNPROCESSED or FINISHED
	 */
	public int getAssigmentStatus(int asgnId) {
		// CURRENT is checked first, so an id that is current and also in the finished list reports
		// CURRENT.
		if (asgnId == currentId) {
			return CURRENT;
		} else {
			// With no status string the list stays empty, so every id other than the current one
			// is unprocessed.
			for (int i = 0; i < asgnIdList.length; i++) {
				if (asgnIdList[i] == asgnId) {
					return FINISHED;
				}
			}
			return UNPROCESS;
		}
	}
	
	/**
	 * get current assignment Id
	 * @return the current assignment id
	 */
	public int getCurrentId() {
		return currentId;
	}
	
	/**
	 * get the number of times an assignment is processed
	 * @param asgnId  the assignment id
	 * @return the number of times.
	 */
	public int getExecuteTimes(int asgnId) {
		// Counts every finished occurrence plus one if the id is current, so ids 5:5 with current
		// 5 give 3.
		int statusCount = 0;
		for (int i = 0; i < asgnIdList.length; i++) {
			if (asgnIdList[i] == asgnId) {
				statusCount++;
			}
		}

		if (asgnId == currentId) {
			statusCount++;
		}
		return statusCount;
	}
	
	/**
	 * get the index of an assigment in finished assignment list.
	 * @param asgnId assignment Id
	 * @return the index of that assignment in the list.
	 */
	public int getIndex(int asgnId) {
		// Returns the first occurrence when the id is listed more than once.
		for (int i = 0; i < asgnIdList.length; i++) {
			if (asgnIdList[i] == asgnId) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Get the number of assignments finished
	 * @return the count of assignments finished(the size of finished assignment list).
	 */	
	public int getCount() {
		return asgnIdList.length;
	}

	/**
	 * Get an assignment id from finished assignment list
	 * @param index  the index of the assignment is the finished list  
	 * @return the assigment id of the assignment
	 */
	public int getAsgnId(int index) {
		return asgnIdList[index];
	}	
	
	/**
	 * Check if the assignment was traversed more than once
	 * @param asgnId  assignment id
	 * @return true when the assignment is traversed more than once, otherwise false.
	 */
	public boolean isMultiAccess(int asgnId) {		
		// True when the id appears twice in the list, or once in the list and also as current.
		return getExecuteTimes(asgnId) > 1;
	}
	
	/**
	 * Check if the assignment can be accessed (in a finished and multiple accessing case).
	 * @param asgnId
	 * @return true when the assignment is finished or it is multiple-access, otherwise false.
	 */
	public boolean isAccess(int asgnId) {		
		// Returns true for a finished id, and also for the current id when it has finished before.
		if (getAssigmentStatus(asgnId) == FINISHED){
			return true;
		} else {
			if (isMultiAccess(asgnId)) {
				return true;
			}
		}
		return false;		
	}	

	
	/**
	 * Constructor of FinishedSteps
	 * @param start
	 * @param end
	 * @param asgnStatus
	 * @param asgnCurrent
	 */
	public FinishedSteps(String start, String end, String asgnStatus, String asgnCurrent) {
		
		// Text other than "Finished" or "Processing" maps to 0; a null argument leaves the field
		// at its initial 0.
		if (start != null) {
			if (start.equals("Finished")) {
				processedStart = FINISHED;
			} else if (start.equals("Processing")) {
				processedStart = CURRENT;
			} else {
				processedStart = UNPROCESS;
			}
		}
		if (end != null) {
			if (end.equals("Finished")) {
				processedEnd = FINISHED;
			} else if (end.equals("Processing")) {
				processedEnd = CURRENT;
			} else {
				processedEnd = UNPROCESS;
			}
		}
		if (asgnStatus != null) {
			// Ids are separated by colons, so "3:7:3" gives the list {3, 7, 3}.
			String[] ids = asgnStatus.split(":");
			int count = ids.length;
			asgnIdList = new int[count];
			for (int i = 0; i < count; i++) {
				asgnIdList[i] = CommonMethod.parseInt(ids[i]);
			}
		}
		
		currentId = CommonMethod.parseInt(asgnCurrent);
		// With no current assignment the end is marked finished unless it is already in the
		// processing state.
		if (currentId == 0 && processedEnd != CURRENT) {
			processedEnd = FINISHED;
		}		
	}
}
