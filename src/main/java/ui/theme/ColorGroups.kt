package ui.theme

class Brand

/** A background colour as an Android colour int. */
class Background(val color: Int)

class Status
