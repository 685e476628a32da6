/*
 * Holds a BMI value plus a ConditionTree whose nodes carry a type, a value, display texts, flags
 * and child nodes. Both nested classes implement Parcelable by hand. Each Parcel constructor must
 * read fields in the same order its writeToParcel writes them. The whole tree travels in one
 * parcel, because each node writes its children recursively.
 */
package com.gartetro.keep.data.model.schedule

import android.os.Parcel
import android.os.Parcelable

import com.gartetro.keep.data.model.common.CommonResponse

class PlanScheduleGuideEntity : CommonResponse() {
    var data: PlanScheduleGuideData? = null
        private set

    /**
     * Parcel layout: a float for userBmi, then the tree, written by writeParcelable together with
     * its class name.
     */
    class PlanScheduleGuideData() : Parcelable {
        var userBmi: Float = 0.toFloat()
            private set
        var conditionTree: ConditionTree? = null
            private set

        constructor(parcel: Parcel) : this() {
            userBmi = parcel.readFloat()
            // The class loader lets readParcelable resolve the class name written by
            // writeParcelable. A tree that was written as null reads back as null.
            conditionTree = parcel.readParcelable(ConditionTree::class.java.classLoader)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeFloat(userBmi)
            parcel.writeParcelable(conditionTree, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PlanScheduleGuideData> {
            override fun createFromParcel(parcel: Parcel): PlanScheduleGuideData {
                return PlanScheduleGuideData(parcel)
            }

            override fun newArray(size: Int): Array<PlanScheduleGuideData?> {
                return arrayOfNulls(size)
            }
        }

    }

    class ConditionTree() : Parcelable {
        var type: String? = null
            private set
        var value: String? = null
            private set
        var title: String? = null
            private set
        var optionTitle: String? = null
            private set
        var optionText: String? = null
            private set
        private var condition: String? = null
        var leafNode: Boolean = false
            private set
        var chooseDefault: Boolean = false
            private set
        var children: List<ConditionTree>? = null
            private set

        constructor(parcel: Parcel) : this() {
            type = parcel.readString()
            value = parcel.readString()
            title = parcel.readString()
            optionTitle = parcel.readString()
            optionText = parcel.readString()
            condition = parcel.readString()
            // Booleans travel as ints: 1 reads as true and any other value as false, matching the
            // writeInt calls below.
            leafNode = parcel.readInt() == 1
            chooseDefault = parcel.readInt() == 1
            // Builds each child with this class's CREATOR. A null children list written by
            // writeTypedList reads back as null.
            children = parcel.createTypedArrayList(CREATOR)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeString(value)
            parcel.writeString(title)
            parcel.writeString(optionTitle)
            parcel.writeString(optionText)
            parcel.writeString(condition)
            parcel.writeInt(if (leafNode) 1 else 0)
            parcel.writeInt(if (chooseDefault) 1 else 0)
            // Must stay last to match the constructor. A node with two leaf children writes its
            // own fields, then a count of 2, then each child's full layout.
            parcel.writeTypedList(children)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ConditionTree> {
            override fun createFromParcel(parcel: Parcel): ConditionTree {
                return ConditionTree(parcel)
            }

            override fun newArray(size: Int): Array<ConditionTree?> {
                return arrayOfNulls(size)
            }
        }

    }
}
