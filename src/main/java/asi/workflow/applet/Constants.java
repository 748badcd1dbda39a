/*
 * Holds shared int codes for step types, jump and loop options and branch outcomes, plus the white
 * background colour. The step types run from -1 to 6: start, end, sequence, branch, loop, agree,
 * reject and jump.
 */
package asi.workflow.applet;

import java.awt.Color;

public final class Constants {


    /** start assignment type. */
    public static final int WORKFLOW_ASSIGNMENT_TYPE_START      = -1;
    /** end assignment type. */
    public static final int WORKFLOW_ASSIGNMENT_TYPE_END        = 0;
    /** sequence assignment type. */
    public static final int WORKFLOW_ASSIGNMENT_TYPE_SEQUENCE   = 1;
    /** branch assignment type. */
    public static final int WORKFLOW_ASSIGNMENT_TYPE_BRANCH     = 2;
    /** Loop assignment type. */
    public static final int WORKFLOW_ASSIGNMENT_TYPE_LOOP       = 3;

    public static final int WORKFLOW_ASSIGNMENT_TYPE_AGREE      = 4;
    public static final int WORKFLOW_ASSIGNMENT_TYPE_REJECT     = 5;
    public static final int WORKFLOW_ASSIGNMENT_TYPE_JUMP       = 6;

    public static final int JUMP_OPTION_STOP                    = 0;
    public static final int JUMP_OPTION_GOTO_SUMBITTER          = 1;
    public static final int JUMP_OPTION_GOTO_PREVIOUS_STEP      = 2;

    /**
     * setConverseId compares against LOOP_OPTION_APPROVED to decide whether a spot is drawn as
     * converse.
     */
    public static final int LOOP_OPTION_APPROVED                = 0;
    public static final int LOOP_OPTION_REJECTED                = 1;

    /**
     * The branch outcomes are ordered opposite to the loop options: rejected is 0 and approved is
     * 1.
     */
    public static final int BRANCH_REJECTED                     = 0;
    public static final int BRANCH_APPROVED                     = 1;

    public static final int CONVERSE                            = 1;

    public static final Color BACKGROUND                        = Color.WHITE;

}
