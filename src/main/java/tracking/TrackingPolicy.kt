package tracking

/**
 * The analytics tracking policy the application view model is given; the app calls no members on
 * it yet.
 */
class TrackingPolicy
