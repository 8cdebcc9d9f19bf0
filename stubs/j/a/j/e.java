package j.a.j;

/**
 * Stand-in for the apps feature's ads request, handed to completion listeners.
 */
public class e {
}
