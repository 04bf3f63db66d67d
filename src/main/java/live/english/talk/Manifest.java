/*
 * Declares the permission name as a string constant for code to reference.
 */
package live.english.talk;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "ai.bangla.chatbot.permission.C2D_MESSAGE";
  }
}
