/*
 * Forwards chart actions to the hosting page's JavaScript: each static method builds a call
 * expression from its arguments and evaluates it in the browser window that holds the applet. The
 * window handle is one static field shared by every method, set by the constructor or by init. One
 * of these must run before any other call, because the field starts null. Integer arguments are
 * joined unquoted, and only showStatusMessage passes text, which it escapes into a single-quoted
 * literal.
 */
package asi.workflow.applet;

import netscape.javascript.JSObject;

/**
 * Class that interacts with the java script
 *
 */
public class JSEntity {
	/**
	 * Stays null until the constructor or init runs; each later call to either replaces it for all
	 * callers.
	 */
	private static JSObject win = null;
	public JSEntity(WorkflowChart asi){
		// Writes the static field, so creating an instance has the same effect as calling init.
		win = JSObject.getWindow(asi);
	}	

	public static void init(WorkflowChart asi){
		win = JSObject.getWindow(asi);		
	}
	
	public static void showTransaction(int id){
		win.eval("showTransaction(" + id + ")");
	}
	
	public static void viewAssignment(int id){
		win.eval("viewAssignment(" + id + ")");
	}
	
	/**
	 * The ints are placed unquoted, so parentId 5 and index 2 evaluate "showAddStep(5,2)".
	 */
	public static void showAddStep(int parentId, int index){
		win.eval("showAddStep(" + parentId + "," + index + ")");
	}
	
	public static void showEditStep(int asgnId, int index){
		win.eval("showEditStep(" + asgnId + "," + index + ")");
	}
	
	public static void showAddBranch(int parentId, int index){
		win.eval("showAddBranch(" + parentId + "," + index + ")");
	}
	
	public static void showEditBranch(int asgnId, int index){
		win.eval("showEditBranch(" + asgnId + "," + index + ")");
	}
	
	public static void showAddLoop(int parentId, int index){
		win.eval("showAddLoop(" + parentId + "," + index + ")");
	}
	
	public static void showEditLoop(int asgnId, int index){
		win.eval("showEditLoop(" + asgnId + "," + index + ")");
	}
	
	public static void showAddJump(int parentId, int index){
		win.eval("showAddJump(" + parentId + "," + index + ")");
	}
	public static void showEditJump(int asgnId, int index){
		win.eval("showEditJump(" + asgnId + "," + index + ")");
	}

	public static void showMatrix(int id){
		win.eval("showMatrix(" + id + ")");
	}
	
	public static void showStartMatrix(){
		win.eval("showStartMatrix()");
	}
	public static void showEndMatrix(){
		win.eval("showEndMatrix()");
	}
	public static void showGotoMatrix(){
		win.eval("showGotoMatrix()");
	}
	public static void showStartTransaction(){
		win.eval("showStartTransaction()");
	}
	
	public static void showEndTransaction(){
		win.eval("showEndTransaction()");
	}
	
	public static void viewStart(){
		win.eval("viewStart()");
	}
	
	public static void viewEnd(){
		win.eval("viewEnd()");
	}
	
	public static void showEditStart(){
		win.eval("showEditStart()");		
	}	
	
	public static void showEditEnd(){
		win.eval("showEditEnd()");		
	}		
	
	public static void showUndefinedStepExistsError(){
		win.eval("showUndefinedStepExistsError()");		
	}	

	public static void showStatusMessage(String message){
		// escape the text so it stays inside the single-quoted script literal
		if (message != null) {
			// Backslashes are doubled first so the backslashes added for quotes and line breaks
			// are not doubled again; e.g. it's becomes it\'s.
			message = message.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
		}
		// A null message skips escaping and is concatenated as the text null.
		win.eval("setStatusMessage('" + message + "')");
	}
	
	public static void showUnavailableJump(){
		win.eval("showUnavailableJump()");		
	}
	
}
