package shapes2;

import static shapes2.ShapeCategory.*;

import com.galnorio.paint.core.Drawables;

/**
 * Declaration order fixes ordinal() and the order of values(), so inserting or moving an entry
 * shifts both. Geometry entries use the boolean constructor and drawable entries use the int ones.
 */
public enum ShapeType {
    // geometry filled
    RECTANGLE_FILLED(GEOMETRY, true, true),
    CIRCLE_FILLED(GEOMETRY, true, true),
    TRIANGLE_FILLED(GEOMETRY, true, true),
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
    VECTOR_HAPPY(FACE, Drawables.vector_happy, true),
    VECTOR_HAPPY_FILLED(FACE, Drawables.vector_happy_filled, true),
    VECTOR_EYE(FACE, Drawables.vector_eye, true),
    VECTOR_FACE(FACE, Drawables.vector_face),
    VECTOR_FACE_2(FACE, Drawables.vector_face_2),
    VECTOR_FACE_3(FACE, Drawables.vector_face_3, true),
    VECTOR_FACE_4(FACE, Drawables.vector_face_4),
    VECTOR_FACE_6(FACE, Drawables.vector_face_6, true),
    VECTOR_PENGUIN(FACE, Drawables.vector_penguin),
    VECTOR_ROBOT(FACE, Drawables.vector_robot, true),
    VECTOR_ROBOT_FILLED(FACE, Drawables.vector_robot_filled, true),
    // people
    VECTOR_PEOPLE(PEOPLE, Drawables.vector_people),
    VECTOR_RUNNING(PEOPLE, Drawables.vector_running),
    VECTOR_WALKING(PEOPLE, Drawables.vector_walking),
    VECTOR_KITE_SURFING(PEOPLE, Drawables.vector_kite_surfing),
    VECTOR_SKATEBOARDING(PEOPLE, Drawables.vector_skateboarding),
    VECTOR_SNOWSHOEING(PEOPLE, Drawables.vector_snowshoeing),
    VECTOR_SKIING(PEOPLE, Drawables.vector_skiing),
    VECTOR_SNOWBOARDING(PEOPLE, Drawables.vector_snowboarding),
    VECTOR_SLEDDING(PEOPLE, Drawables.vector_sledding),
    VECTOR_HIKING(PEOPLE, Drawables.vector_hiking),
    VECTOR_ELDERLY(PEOPLE, Drawables.vector_elderly),
    VECTOR_ELDERLY_WOMAN(PEOPLE, Drawables.vector_elderly_woman),
    VECTOR_DIVER(PEOPLE, Drawables.vector_diver),
    // sport
    VECTOR_BASEBALL(SPORT, Drawables.vector_baseball, true),
    VECTOR_BASKETBALL(SPORT, Drawables.vector_basketball, true),
    VECTOR_FOOTBALL(SPORT, Drawables.vector_football, true),
    VECTOR_SOCCER(SPORT, Drawables.vector_soccer, true),
    VECTOR_VOLLEYBALL(SPORT, Drawables.vector_volleyball, true),
    // transportation
    VECTOR_BIKE(TRANSPORTATION, Drawables.vector_bike),
    VECTOR_MOPED(TRANSPORTATION, Drawables.vector_moped),
    VECTOR_TRACTOR(TRANSPORTATION, Drawables.vector_tractor),
    VECTOR_SHUTTLE(TRANSPORTATION, Drawables.vector_shuttle),
    VECTOR_SHIPPING(TRANSPORTATION, Drawables.vector_shipping),
    VECTOR_SHIPPING_FILLED(TRANSPORTATION, Drawables.vector_shipping_filled),
    VECTOR_FIRE_TRUCK(TRANSPORTATION, Drawables.vector_fire_truck),
    VECTOR_SNOWMOBILE(TRANSPORTATION, Drawables.vector_snowmobile),
    VECTOR_MOTO_BIKE(TRANSPORTATION, Drawables.vector_moto_bike),
    VECTOR_SAILING(TRANSPORTATION, Drawables.vector_sailing),
    VECTOR_ANCHOR(TRANSPORTATION, Drawables.vector_anchor, true),
    VECTOR_ROCKET_LAUNCH(TRANSPORTATION, Drawables.vector_rocket_launch, true),
    VECTOR_TRAFFIC(TRANSPORTATION, Drawables.vector_traffic, true),
    VECTOR_TRAFFIC_FILLED(TRANSPORTATION, Drawables.vector_traffic_filled, true),
    // buildings
    VECTOR_APARTMENT(BUILDING, Drawables.vector_apartment),
    VECTOR_HOUSE_2(BUILDING, Drawables.vector_house_2),
    VECTOR_CASTLE(BUILDING, Drawables.vector_castle, true),
    VECTOR_CHURCH(BUILDING, Drawables.vector_church, true),
    VECTOR_COTTAGE(BUILDING, Drawables.vector_cottage),
    VECTOR_COTTAGE_FILLED(BUILDING, Drawables.vector_cottage_filled),
    VECTOR_FACTORY(BUILDING, Drawables.vector_factory),
    VECTOR_FESTIVAL(BUILDING, Drawables.vector_festival, true),
    VECTOR_FESTIVAL_FILLED(BUILDING, Drawables.vector_festival_filled),
    VECTOR_FORT(BUILDING, Drawables.vector_fort, true),
    VECTOR_TEMPLE_BUDDHIST(BUILDING, Drawables.vector_temple_buddhist, true),
    VECTOR_TEMPLE_BUDDHIST_FILLED(BUILDING, Drawables.vector_temple_buddhist_filled, true),
    VECTOR_TEMPLE_HINDU(BUILDING, Drawables.vector_temple_hindu, true),
    VECTOR_TEMPLE_HINDU_FILLED(BUILDING, Drawables.vector_temple_hindu_filled, true),
    // food
    VECTOR_CAKE(FOOD, Drawables.vector_cake, true),
    VECTOR_CROISSANT(FOOD, Drawables.vector_croissant, true),
    VECTOR_ICE_CREAM(FOOD, Drawables.vector_ice_cream, true),
    VECTOR_ICE_CREAM_FILLED(FOOD, Drawables.vector_ice_cream_filled, true),
    VECTOR_BURGER(FOOD, Drawables.vector_burger, true),
    VECTOR_EGG(FOOD, Drawables.vector_egg),
    VECTOR_EGG_FILLED(FOOD, Drawables.vector_egg_filled),
    // nature
    VECTOR_ELECTRICITY(NATURE, Drawables.vector_electricity),
    VECTOR_LIGHTING(NATURE, Drawables.vector_lighting),
    VECTOR_FIRE(NATURE, Drawables.vector_fire),
    VECTOR_FIRE_FILLED(NATURE, Drawables.vector_fire_filled),
    VECTOR_FIRE_2(NATURE, Drawables.vector_fire_2),
    VECTOR_FIRE_2_FILLED(NATURE, Drawables.vector_fire_2_filled),
    VECTOR_FLARE(NATURE, Drawables.vector_flare, true),
    VECTOR_FOREST(NATURE, Drawables.vector_forest),
    VECTOR_FOREST_FILLED(NATURE, Drawables.vector_forest_filled),
    VECTOR_GRASS(NATURE, Drawables.vector_grass),
    VECTOR_AIR(NATURE, Drawables.vector_air),
    VECTOR_FLOWER(NATURE, Drawables.vector_flower, true),
    VECTOR_FLOWER_2(NATURE, Drawables.vector_flower_2, true),
    VECTOR_FLOWER_2_FILLED(NATURE, Drawables.vector_flower_2_filled, true),
    VECTOR_WATER(NATURE, Drawables.vector_water),
    VECTOR_WATER_FILLED(NATURE, Drawables.vector_water_filled),
    // objects
    VECTOR_BLENDER(OBJECTS, Drawables.vector_blender),
    VECTOR_FLASHLIGHT(OBJECTS, Drawables.vector_flashlight, true),
    VECTOR_SEAT(OBJECTS, Drawables.vector_seat, true),
    VECTOR_ARM_CHAIR(OBJECTS, Drawables.vector_arm_chair, true),
    VECTOR_SOFA(OBJECTS, Drawables.vector_sofa, true),
    VECTOR_LIGHT(OBJECTS, Drawables.vector_light, true),
    VECTOR_ICE_SKATING(OBJECTS, Drawables.vector_ice_skating),
    VECTOR_ROLLER_SKATING(OBJECTS, Drawables.vector_roller_skating),
    VECTOR_ROLLER_SKATING_FILLED(OBJECTS, Drawables.vector_roller_skating_filled),
    VECTOR_STROLLER(OBJECTS, Drawables.vector_stroller),
    VECTOR_MEDAL(OBJECTS, Drawables.vector_medal, true),
    VECTOR_MUSIC(OBJECTS, Drawables.vector_music),
    VECTOR_REPAIR_BAG(OBJECTS, Drawables.vector_repair_bag, true);

    public final int variant;
    public final ShapeCategory category;
    /**
     * Only the boolean constructor assigns this. Every entry built from a drawable keeps this
     * false initializer. The field is not final, so it can still be changed at run time.
     */
    public boolean hasOutline = false;
    public final boolean resizable;

    /**
     * The first boolean is hasOutline and the second is resizable. Variant stays 0, so
     * hasVariant() is false for every geometry entry. OVAL and OVAL_FILLED are the only entries
     * that pass false for the outline.
     */
    ShapeType(ShapeCategory category, boolean hasOutline, boolean resizable) {
        this.category = category;
        this.hasOutline = hasOutline;
        this.resizable = resizable;
        this.variant = 0;
    }

    /**
     * Entries built from a drawable alone are never resizable and never have an outline.
     */
    ShapeType(ShapeCategory category, int variant) {
        this.variant = variant;
        this.category = category;
        this.resizable = false;
    }

    /**
     * Same as the two-argument form, but resizable is chosen per entry. hasOutline still stays
     * false.
     */
    ShapeType(ShapeCategory category, int variant, boolean resizable) {
        this.variant = variant;
        this.category = category;
        this.resizable = resizable;
    }

    /**
     * Keeps the whole constant name, prefix included. For example, VECTOR_ICE_CREAM gives "VECTOR
     * ICE CREAM".
     */
    public String getLabel() {
        return this.name().replace('_', ' ');
    }

    public boolean hasVariant() {
        // 0 is the marker for "no drawable". A drawable value of 0 would therefore read as no
        // variant.
        return variant != 0;
    }

    public boolean isResizable() {
        return resizable;
    }
}
