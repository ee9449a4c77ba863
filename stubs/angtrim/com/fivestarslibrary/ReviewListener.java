// Stand-in for the rating dialog library (not served): told of a rating above the upper bound.
package angtrim.com.fivestarslibrary;

public interface ReviewListener {
    void onReview(int stars);
}
