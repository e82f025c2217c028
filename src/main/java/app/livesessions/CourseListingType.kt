/*
 * Names the fourteen kinds of course listing, each paired with a lowercase snake_case string that
 * is kept in the private value field.
 */
package app.livesessions

enum class CourseListingType(private val value: String) {
    CONTINUE_WATCHING("continue_watching"),
    LIVE_SESSIONS("live_sessions"),
    ALL_COURSES("all_courses"),
    ALL_COURSES_LESS_COURSE("all_courses_less_course"),
    PACKAGE("package"),
    AVAILABLE_FREE("available_free"),
    POPULAR("popular"),
    TOP_RATED("top_rated"),
    NEWLY_ADDED("newly_added"),
    CUSTOM_CURATED("custom_curated"),
    COURSE("course"),
    CATEGORY("category"),
    LOADING("loading"),
    NONE("none");
}
