/*
 * A data holder that also carries a DOM Node.
 */
package com.jalbenex.seaplus.tool.datareader.data;

import org.w3c.dom.Node;

public interface IXmlDataHolder extends IDataHolder {

    public void setXmlNode(Node node);

    public Node getXmlNode();
}
