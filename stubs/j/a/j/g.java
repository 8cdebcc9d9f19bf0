package j.a.j;

/**
 * Stand-in for the apps feature's version details, handed to update-prompt listeners.
 */
public class g {
}
