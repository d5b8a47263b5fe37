// Stand-in for openFrame's Layer, which no registry serves: the layer an error comes from.
package net.opentrends.openframe.services.exceptions;

public enum Layer {
	DATAACCESS
}
