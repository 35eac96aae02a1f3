// Stand-in for Fragmentation (me.yokeyword.fragmentation): the fragment contract.
package me.yokeyword.fragmentation;

public interface ISupportFragment {

    /**
     * Back pressed while this fragment is visible; true when handled.
     */
    boolean onBackPressedSupport();
}
