/*
 * Nine constants naming shape categories, GEOMETRY through OBJECTS.
 */
package shapes2;

public enum ShapeCategory {
    GEOMETRY,
    FACE,
    PEOPLE,
    SPORT,
    TRANSPORTATION,
    BUILDING,
    FOOD,
    NATURE,
    OBJECTS;
}
