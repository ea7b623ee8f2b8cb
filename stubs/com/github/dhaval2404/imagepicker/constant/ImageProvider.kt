// Stand-in for Dhaval2404's ImagePicker library (not served): where the picker takes the image from.
package com.github.dhaval2404.imagepicker.constant

enum class ImageProvider { GALLERY, BOTH }
