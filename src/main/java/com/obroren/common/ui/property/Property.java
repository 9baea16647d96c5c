package com.obroren.common.ui.property;

/**
 * A named value shown in a property sheet: a name, its value, the type of the value (which picks
 * the renderer), a description and the category the property is grouped under.
 */
public class Property {

    private String name;
    private Object value;
    private Class type;
    private String description;
    private String category;

    /**
     * The type is taken from the value; a null value is typed as a String.
     */
    public Property(String name, Object value) {
        // This overload resolves to the (description, category) constructor, which takes the type
        // from the value.
        this(name, value, "", "");
    }

    public Property(String name, Object value, Class type) {
        this(name, value, type, "", "");
    }

    public Property(String name, Object value, Class type, String description) {
        this(name, value, type, description, "");
    }

    /**
     * The type is taken from the value; a null value is typed as a String.
     */
    public Property(String name, Object value, String description, String category) {
        // With this rule, getType is never null for properties built by the constructors that take
        // no type.
        this(name, value, (value == null) ? String.class : value.getClass(), description, category);
    }

    /**
     * Only the category is normalized. The type and the description are kept as given, even when
     * null.
     */
    public Property(String name, Object value, Class type, String description, String category) {
        this.name = name;
        this.value = value;
        this.type = type;
        this.description = description;
        // properties without a category go to the uncategorized group ""
        this.category = (category == null) ? "" : category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Class getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        // This keeps the constructor's rule that getCategory never returns null.
        this.category = (category == null) ? "" : category;
    }

    public String toString() {
        return name + "=" + value;
    }
}
