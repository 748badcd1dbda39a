/*
 * Parses one colon-separated record into a title and up to five integer ids. Absent fields keep
 * their defaults (typeId 1, the others 0). Null, empty or single-part input leaves the title null
 * and every id at its default.
 */
package asi.workflow.applet;

/**
 * <p>Created from a colon-separated string.</p>
 * <p>The format of the string: title:asgnId[:typeId[:parentId[:agreeId[:rejectId]]]].</p>
 */
class NodeEntity {
   private String title = null;
   private int asgnId = 0;
   private int typeId = 1;
   private int parentId = 0;
   private int agreeId = 0;
   private int rejectId = 0;

   public NodeEntity(String buffer) {
      if (null == buffer || buffer.equals("")) {
         return;
      }
      // String.split drops trailing empty parts, so "A:" yields one part and is discarded below.
      String[] tmpBuffer = buffer.split(":");

      if (tmpBuffer.length < 2) {
         return; //discards irregular data.
      }
      title = tmpBuffer[0];
      // Parsing stops at the first part that is not a number, and later fields keep their
      // defaults. "Review:12:2:x:5" gives asgnId 12 and typeId 2, but parentId and agreeId stay 0.
      try {
         asgnId = Integer.parseInt(tmpBuffer[1]);
         if (tmpBuffer.length > 2) {
            typeId = Integer.parseInt(tmpBuffer[2]);
         }
         if (tmpBuffer.length > 3) {
            parentId = Integer.parseInt(tmpBuffer[3]);
         }
         if (tmpBuffer.length > 4) {
            agreeId = Integer.parseInt(tmpBuffer[4]);
         }
         if (tmpBuffer.length > 5) {
            rejectId = Integer.parseInt(tmpBuffer[5]);
         }
      } catch (Exception e) { //a parse exception may be thrown.

      }
   }

   public String getTitle() {
      return title;
   }

   public int getAsgnId() {
      return asgnId;
   }

   public int getTypeId() {
      return typeId;
   }

   public int getParentId() {
      return parentId;
   }

   public int getAgreeId() {
      return agreeId;
   }

   public int getRejectId() {
      return rejectId;
   }

}
