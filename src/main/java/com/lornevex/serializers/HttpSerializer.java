package com.lornevex.serializers;

/**
 * Interface representing a serializcer, its responsability is to convert objects to string and viceversa.
 */
public interface HttpSerializer {

    /**
     * Serializes a object
     *
     * @param responseObj the object to serialize
     * @return the serialized object as text
     */
    String serialize(Object responseObj);

    /**
     * Deserializes a string to a specific object type
     *
     * @param objString the serialized object
     * @param classType the type of object
     *
     * @return the deserialized object
     */
    Object deserialize(String objString, Class classType);

    /**
     * Returns the content type of the serializer.
     * ie.: application/json
     *
     * @return the content type string
     */
    String getContentType();
}
