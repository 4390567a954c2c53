// Stand-in for the result type of the app's interface app.core.RequestHandler.handle under the shrinker's name
// ba.b_2. Nothing implements or calls that interface, so nothing reads a member of it.
package ba;

public class b_2 {
}
