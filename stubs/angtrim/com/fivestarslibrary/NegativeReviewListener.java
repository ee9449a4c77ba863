// Stand-in for the rating dialog library (not served): told of a rating at or under the upper bound.
package angtrim.com.fivestarslibrary;

public interface NegativeReviewListener {
    void onNegativeReview(int stars);
}
