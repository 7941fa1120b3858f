/*
 * Carries a city through an Android Parcel, writing and reading its eight fields in one fixed
 * order, and compares cities on every field.
 */
package com.quarizo.weather.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * A city as the server sends it. [GeoCity] shows it under a geocoded name, so getName is open and
 * getRealName keeps the server's name.
 */
@Serializable
open class City(
    val id: Int,
    private val name: String?,
    val path: String?,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val timezone: String,
    val hash: String?
) : Parcelable {

    /**
     * Reads must follow writeToParcel's order exactly; timezone is non-null here, so a null in its
     * place throws.
     */
    protected constructor(parcel: Parcel) : this(
        parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readDouble(),
        parcel.readDouble(), parcel.readDouble(), parcel.readString()!!, parcel.readString()
    )

    open fun getName(): String? = name

    fun getRealName(): String? = name

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(path)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeDouble(altitude)
        dest.writeString(timezone)
        dest.writeString(hash)
    }

    override fun describeContents() = 0

    /**
     * Compares the stored name rather than getName, so a subclass's display name plays no part in
     * equality.
     */
    override fun equals(other: Any?): Boolean = other is City && id == other.id && name == other.name &&
            path == other.path && latitude == other.latitude && longitude == other.longitude &&
            altitude == other.altitude && timezone == other.timezone && hash == other.hash

    /**
     * Hashing on id alone stays consistent with equals, because equal cities always share an id.
     */
    override fun hashCode() = id

    override fun toString() =
        "City{id=$id, name=$name, latitude=$latitude, longitude=$longitude, altitude=$altitude, timezone='$timezone'}"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<City> {
            // This creator always builds a plain City.
            override fun createFromParcel(source: Parcel) = City(source)
            override fun newArray(size: Int) = arrayOfNulls<City>(size)
        }
    }
}
