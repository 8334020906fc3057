/*
 * Enumerates the shapes that can be placed and puts each one in a ShapeCategory. Geometry entries
 * are built with an outline flag and a resizable flag and have variant 0. Picture entries carry a
 * drawable resource id as their variant, so hasVariant tells the two kinds apart. Java picks the
 * constructor by argument types, so a trailing boolean after a drawable id sets resizable, never
 * hasOutline. getLabel turns the constant name into display text.
 */
package shapes2;

import static shapes2.ShapeCategory.*;

import com.galnorio.paint.R;

public enum ShapeType {
    // geometry filled
    RECTANGLE_FILLED(GEOMETRY, true, true),
    /**
     * In the geometry entries the second argument is hasOutline and the third is resizable; every
     * shape has a filled and an outline entry except HEART, which is filled only.
     */
    CIRCLE_FILLED(GEOMETRY, true, true),
    TRIANGLE_FILLED(GEOMETRY, true, true),
    /**
     * The two oval entries are the only geometry that pass false for hasOutline.
     */
    OVAL_FILLED(GEOMETRY, false, true),
    STAR_FILLED(GEOMETRY, true, true),
    HEART_FILLED(GEOMETRY, true, true),
    HEXAGON_FILLED(GEOMETRY, true, true),
    // geometry not filled
    RECTANGLE(GEOMETRY, true, true),
    CIRCLE(GEOMETRY, true, true),
    TRIANGLE(GEOMETRY, true, true),
    OVAL(GEOMETRY, false, true),
    STAR(GEOMETRY, true, true),
    HEXAGON(GEOMETRY, true, true),
    // face
    VECTOR_HAPPY(FACE, R.drawable.vector_happy, true),
    /**
     * This matches the (category, int, boolean) constructor, so true sets resizable; hasOutline
     * stays false for every drawable entry.
     */
    VECTOR_HAPPY_FILLED(FACE, R.drawable.vector_happy_filled, true),
    VECTOR_EYE(FACE, R.drawable.vector_eye, true),
    /**
     * Two-argument entries such as this one are not resizable.
     */
    VECTOR_FACE(FACE, R.drawable.vector_face),
    VECTOR_FACE_2(FACE, R.drawable.vector_face_2),
    VECTOR_FACE_3(FACE, R.drawable.vector_face_3, true),
    VECTOR_FACE_4(FACE, R.drawable.vector_face_4),
    VECTOR_FACE_6(FACE, R.drawable.vector_face_6, true),
    VECTOR_PENGUIN(FACE, R.drawable.vector_penguin),
    VECTOR_ROBOT(FACE, R.drawable.vector_robot, true),
    VECTOR_ROBOT_FILLED(FACE, R.drawable.vector_robot_filled, true),
    // people
    VECTOR_PEOPLE(PEOPLE, R.drawable.vector_people),
    VECTOR_RUNNING(PEOPLE, R.drawable.vector_running),
    VECTOR_WALKING(PEOPLE, R.drawable.vector_walking),
    VECTOR_KITE_SURFING(PEOPLE, R.drawable.vector_kite_surfing),
    VECTOR_SKATEBOARDING(PEOPLE, R.drawable.vector_skateboarding),
    VECTOR_SNOWSHOEING(PEOPLE, R.drawable.vector_snowshoeing),
    VECTOR_SKIING(PEOPLE, R.drawable.vector_skiing),
    VECTOR_SNOWBOARDING(PEOPLE, R.drawable.vector_snowboarding),
    VECTOR_SLEDDING(PEOPLE, R.drawable.vector_sledding),
    VECTOR_HIKING(PEOPLE, R.drawable.vector_hiking),
    VECTOR_ELDERLY(PEOPLE, R.drawable.vector_elderly),
    VECTOR_ELDERLY_WOMAN(PEOPLE, R.drawable.vector_elderly_woman),
    VECTOR_DIVER(PEOPLE, R.drawable.vector_diver),
    // sport
    VECTOR_BASEBALL(SPORT, R.drawable.vector_baseball, true),
    VECTOR_BASKETBALL(SPORT, R.drawable.vector_basketball, true),
    VECTOR_FOOTBALL(SPORT, R.drawable.vector_football, true),
    VECTOR_SOCCER(SPORT, R.drawable.vector_soccer, true),
    VECTOR_VOLLEYBALL(SPORT, R.drawable.vector_volleyball, true),
    // transportation
    VECTOR_BIKE(TRANSPORTATION, R.drawable.vector_bike),
    VECTOR_MOPED(TRANSPORTATION, R.drawable.vector_moped),
    VECTOR_TRACTOR(TRANSPORTATION, R.drawable.vector_tractor),
    VECTOR_SHUTTLE(TRANSPORTATION, R.drawable.vector_shuttle),
    VECTOR_SHIPPING(TRANSPORTATION, R.drawable.vector_shipping),
    VECTOR_SHIPPING_FILLED(TRANSPORTATION, R.drawable.vector_shipping_filled),
    VECTOR_FIRE_TRUCK(TRANSPORTATION, R.drawable.vector_fire_truck),
    VECTOR_SNOWMOBILE(TRANSPORTATION, R.drawable.vector_snowmobile),
    VECTOR_MOTO_BIKE(TRANSPORTATION, R.drawable.vector_moto_bike),
    VECTOR_SAILING(TRANSPORTATION, R.drawable.vector_sailing),
    VECTOR_ANCHOR(TRANSPORTATION, R.drawable.vector_anchor, true),
    VECTOR_ROCKET_LAUNCH(TRANSPORTATION, R.drawable.vector_rocket_launch, true),
    VECTOR_TRAFFIC(TRANSPORTATION, R.drawable.vector_traffic, true),
    VECTOR_TRAFFIC_FILLED(TRANSPORTATION, R.drawable.vector_traffic_filled, true),
    // buildings
    VECTOR_APARTMENT(BUILDING, R.drawable.vector_apartment),
    VECTOR_HOUSE_2(BUILDING, R.drawable.vector_house_2),
    VECTOR_CASTLE(BUILDING, R.drawable.vector_castle, true),
    VECTOR_CHURCH(BUILDING, R.drawable.vector_church, true),
    VECTOR_COTTAGE(BUILDING, R.drawable.vector_cottage),
    VECTOR_COTTAGE_FILLED(BUILDING, R.drawable.vector_cottage_filled),
    VECTOR_FACTORY(BUILDING, R.drawable.vector_factory),
    VECTOR_FESTIVAL(BUILDING, R.drawable.vector_festival, true),
    VECTOR_FESTIVAL_FILLED(BUILDING, R.drawable.vector_festival_filled),
    VECTOR_FORT(BUILDING, R.drawable.vector_fort, true),
    VECTOR_TEMPLE_BUDDHIST(BUILDING, R.drawable.vector_temple_buddhist, true),
    VECTOR_TEMPLE_BUDDHIST_FILLED(BUILDING, R.drawable.vector_temple_buddhist_filled, true),
    VECTOR_TEMPLE_HINDU(BUILDING, R.drawable.vector_temple_hindu, true),
    VECTOR_TEMPLE_HINDU_FILLED(BUILDING, R.drawable.vector_temple_hindu_filled, true),
    // food
    VECTOR_CAKE(FOOD, R.drawable.vector_cake, true),
    VECTOR_CROISSANT(FOOD, R.drawable.vector_croissant, true),
    VECTOR_ICE_CREAM(FOOD, R.drawable.vector_ice_cream, true),
    VECTOR_ICE_CREAM_FILLED(FOOD, R.drawable.vector_ice_cream_filled, true),
    VECTOR_BURGER(FOOD, R.drawable.vector_burger, true),
    VECTOR_EGG(FOOD, R.drawable.vector_egg),
    VECTOR_EGG_FILLED(FOOD, R.drawable.vector_egg_filled),
    // nature
    VECTOR_ELECTRICITY(NATURE, R.drawable.vector_electricity),
    VECTOR_LIGHTING(NATURE, R.drawable.vector_lighting),
    VECTOR_FIRE(NATURE, R.drawable.vector_fire),
    VECTOR_FIRE_FILLED(NATURE, R.drawable.vector_fire_filled),
    VECTOR_FIRE_2(NATURE, R.drawable.vector_fire_2),
    VECTOR_FIRE_2_FILLED(NATURE, R.drawable.vector_fire_2_filled),
    VECTOR_FLARE(NATURE, R.drawable.vector_flare, true),
    VECTOR_FOREST(NATURE, R.drawable.vector_forest),
    VECTOR_FOREST_FILLED(NATURE, R.drawable.vector_forest_filled),
    VECTOR_GRASS(NATURE, R.drawable.vector_grass),
    VECTOR_AIR(NATURE, R.drawable.vector_air),
    VECTOR_FLOWER(NATURE, R.drawable.vector_flower, true),
    VECTOR_FLOWER_2(NATURE, R.drawable.vector_flower_2, true),
    VECTOR_FLOWER_2_FILLED(NATURE, R.drawable.vector_flower_2_filled, true),
    VECTOR_WATER(NATURE, R.drawable.vector_water),
    VECTOR_WATER_FILLED(NATURE, R.drawable.vector_water_filled),
    // objects
    VECTOR_BLENDER(OBJECTS, R.drawable.vector_blender),
    VECTOR_FLASHLIGHT(OBJECTS, R.drawable.vector_flashlight, true),
    VECTOR_SEAT(OBJECTS, R.drawable.vector_seat, true),
    VECTOR_ARM_CHAIR(OBJECTS, R.drawable.vector_arm_chair, true),
    VECTOR_SOFA(OBJECTS, R.drawable.vector_sofa, true),
    VECTOR_LIGHT(OBJECTS, R.drawable.vector_light, true),
    VECTOR_ICE_SKATING(OBJECTS, R.drawable.vector_ice_skating),
    VECTOR_ROLLER_SKATING(OBJECTS, R.drawable.vector_roller_skating),
    VECTOR_ROLLER_SKATING_FILLED(OBJECTS, R.drawable.vector_roller_skating_filled),
    VECTOR_STROLLER(OBJECTS, R.drawable.vector_stroller),
    VECTOR_MEDAL(OBJECTS, R.drawable.vector_medal, true),
    VECTOR_MUSIC(OBJECTS, R.drawable.vector_music),
    VECTOR_REPAIR_BAG(OBJECTS, R.drawable.vector_repair_bag, true);

    /**
     * Holds 0 for geometry entries and a drawable resource id otherwise; hasVariant compares it
     * with 0.
     */
    public final int variant;
    public final ShapeCategory category;
    /**
     * Not final, so the value can be reassigned after construction, and since each constant is one
     * shared object the new value is seen wherever that constant is used. Only the geometry
     * constructor assigns it.
     */
    public boolean hasOutline = false;
    public final boolean resizable;

    /**
     * Used by geometry entries: variant is fixed at 0 and both flags come from the arguments.
     */
    ShapeType(ShapeCategory category, boolean hasOutline, boolean resizable) {
        this.category = category;
        this.hasOutline = hasOutline;
        this.resizable = resizable;
        this.variant = 0;
    }

    /**
     * Used by drawable entries without a flag: resizable becomes false and hasOutline keeps its
     * false initializer.
     */
    ShapeType(ShapeCategory category, int variant) {
        this.variant = variant;
        this.category = category;
        this.resizable = false;
    }

    /**
     * Same as the two-argument form except that resizable is taken from the argument.
     */
    ShapeType(ShapeCategory category, int variant, boolean resizable) {
        this.variant = variant;
        this.category = category;
        this.resizable = resizable;
    }

    /**
     * For example, VECTOR_ELDERLY_WOMAN becomes "VECTOR ELDERLY WOMAN", so renaming a constant
     * changes its label.
     */
    public String getLabel() {
        return this.name().replace('_', ' ');
    }

    public boolean hasVariant() {
        return variant != 0;
    }

    public boolean isResizable() {
        return resizable;
    }
}
