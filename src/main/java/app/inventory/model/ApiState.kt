package app.inventory.model

/** A screen's load state: AllCondition (loading), DataValue, NamedValue (error) or EmptyResult (idle). */
abstract class ApiState
