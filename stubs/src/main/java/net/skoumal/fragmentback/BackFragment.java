// Stand-in for BackFragment of fragment-back (net.skoumal.fragmentback), which no registry here
// serves. Only the members the app implements.
package net.skoumal.fragmentback;

/** A fragment that wants to handle the back button before its activity does. */
public interface BackFragment {

    /** @return true when the fragment has consumed the back press */
    boolean onBackPressed();

    /** Fragments with a higher priority are asked first. */
    int getBackPriority();
}
